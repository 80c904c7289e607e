/*
 * Produces GetTvChannelCategoriesUseCase by taking a ContentRepository from its provider and
 * handing it to UseCaseModule's provide method; the repository is looked up only when get is
 * invoked, not when the factory is created.
 */
package com.brivetor.android.di;

import com.brivetor.android.domain.repository.ContentRepository;
import com.brivetor.android.domain.usecase.content.GetTvChannelCategoriesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideGetTvChannelCategoriesUseCaseFactory implements Factory<GetTvChannelCategoriesUseCase> {
  /**
   * Stored unchanged by the constructor and consulted on each get call.
   */
  private final Provider<ContentRepository> contentRepositoryProvider;

  public UseCaseModule_ProvideGetTvChannelCategoriesUseCaseFactory(Provider<ContentRepository> contentRepositoryProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  /**
   * Asks the provider for the repository now and passes it through the static method, giving
   * provider-based and direct callers identical construction.
   */
  @Override
  public GetTvChannelCategoriesUseCase get() {
    return provideGetTvChannelCategoriesUseCase(contentRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetTvChannelCategoriesUseCaseFactory create(Provider<ContentRepository> contentRepositoryProvider) {
    return new UseCaseModule_ProvideGetTvChannelCategoriesUseCaseFactory(contentRepositoryProvider);
  }

  /**
   * Entry point for callers that already own a ContentRepository; it needs no provider and goes
   * straight to the module's shared INSTANCE.
   */
  public static GetTvChannelCategoriesUseCase provideGetTvChannelCategoriesUseCase(ContentRepository contentRepository) {
    return UseCaseModule.INSTANCE.provideGetTvChannelCategoriesUseCase(contentRepository);
  }
}
