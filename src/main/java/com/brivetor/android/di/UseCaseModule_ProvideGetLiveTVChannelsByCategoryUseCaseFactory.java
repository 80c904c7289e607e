/*
 * Supplies GetLiveTVChannelsByCategoryUseCase instances by drawing a ContentRepository from the
 * held provider and passing it to UseCaseModule's provide method; repository resolution waits
 * until get runs rather than happening when the factory is built.
 */
package com.brivetor.android.di;

import com.brivetor.android.domain.repository.ContentRepository;
import com.brivetor.android.domain.usecase.content.GetLiveTVChannelsByCategoryUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideGetLiveTVChannelsByCategoryUseCaseFactory implements Factory<GetLiveTVChannelsByCategoryUseCase> {
  /**
   * Provider of the ContentRepository, queried once for each get call and otherwise left untouched
   * after the constructor stores it.
   */
  private final Provider<ContentRepository> contentRepositoryProvider;

  public UseCaseModule_ProvideGetLiveTVChannelsByCategoryUseCaseFactory(Provider<ContentRepository> contentRepositoryProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  /**
   * Resolves the repository, then hands it to the static method below, so provider-based and
   * direct callers get the same construction.
   */
  @Override
  public GetLiveTVChannelsByCategoryUseCase get() {
    return provideGetLiveTVChannelsByCategoryUseCase(contentRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetLiveTVChannelsByCategoryUseCaseFactory create(Provider<ContentRepository> contentRepositoryProvider) {
    return new UseCaseModule_ProvideGetLiveTVChannelsByCategoryUseCaseFactory(contentRepositoryProvider);
  }

  /**
   * Builds the use case from an existing ContentRepository, skipping the provider and delegating
   * straight to the module's shared INSTANCE.
   */
  public static GetLiveTVChannelsByCategoryUseCase provideGetLiveTVChannelsByCategoryUseCase(ContentRepository contentRepository) {
    return UseCaseModule.INSTANCE.provideGetLiveTVChannelsByCategoryUseCase(contentRepository);
  }
}
