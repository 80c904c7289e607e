/*
 * Supplies SearchContentUseCase to Dagger. Each get() asks the stored provider for a
 * ContentRepository and passes it to UseCaseModule's provideSearchContentUseCase, so every call
 * goes through the module again. create() builds the factory from a provider. The static provide
 * method lets callers reach the module without building a factory at all.
 */
package com.brivetor.android.di;

import com.brivetor.android.domain.repository.ContentRepository;
import com.brivetor.android.domain.usecase.content.SearchContentUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideSearchContentUseCaseFactory implements Factory<SearchContentUseCase> {
  private final Provider<ContentRepository> contentRepositoryProvider;

  public UseCaseModule_ProvideSearchContentUseCaseFactory(Provider<ContentRepository> contentRepositoryProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  @Override
  public SearchContentUseCase get() {
    // The repository is resolved here, on each get(), rather than in the constructor, so building
    // the factory never touches the repository binding.
    return provideSearchContentUseCase(contentRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideSearchContentUseCaseFactory create(Provider<ContentRepository> contentRepositoryProvider) {
    return new UseCaseModule_ProvideSearchContentUseCaseFactory(contentRepositoryProvider);
  }

  public static SearchContentUseCase provideSearchContentUseCase(ContentRepository contentRepository) {
    return UseCaseModule.INSTANCE.provideSearchContentUseCase(contentRepository);
  }
}
