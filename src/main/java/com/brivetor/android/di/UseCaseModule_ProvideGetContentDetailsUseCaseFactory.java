/*
 * Produces GetContentDetailsUseCase by obtaining a ContentRepository from its provider and
 * forwarding it to UseCaseModule's provide method; the lookup happens inside get, not when the
 * factory is created.
 */
package com.brivetor.android.di;

import com.brivetor.android.domain.repository.ContentRepository;
import com.brivetor.android.domain.usecase.content.GetContentDetailsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideGetContentDetailsUseCaseFactory implements Factory<GetContentDetailsUseCase> {
  /**
   * Stored unchanged by the constructor and read only in get.
   */
  private final Provider<ContentRepository> contentRepositoryProvider;

  public UseCaseModule_ProvideGetContentDetailsUseCaseFactory(Provider<ContentRepository> contentRepositoryProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  /**
   * Evaluates the provider first, then calls the static method, so the same construction applies
   * whether or not a provider is used.
   */
  @Override
  public GetContentDetailsUseCase get() {
    return provideGetContentDetailsUseCase(contentRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetContentDetailsUseCaseFactory create(Provider<ContentRepository> contentRepositoryProvider) {
    return new UseCaseModule_ProvideGetContentDetailsUseCaseFactory(contentRepositoryProvider);
  }

  /**
   * Builds the use case from an existing ContentRepository without a provider, going straight to
   * the module's INSTANCE.
   */
  public static GetContentDetailsUseCase provideGetContentDetailsUseCase(ContentRepository contentRepository) {
    return UseCaseModule.INSTANCE.provideGetContentDetailsUseCase(contentRepository);
  }
}
