/*
 * Makes GetContentByCategoryUseCase objects on request: get takes a ContentRepository from the
 * held provider and passes it to UseCaseModule, so the repository dependency is resolved lazily,
 * only when get is reached.
 */
package com.brivetor.android.di;

import com.brivetor.android.domain.repository.ContentRepository;
import com.brivetor.android.domain.usecase.content.GetContentByCategoryUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideGetContentByCategoryUseCaseFactory implements Factory<GetContentByCategoryUseCase> {
  /**
   * Provider queried on each get call; nothing is fetched at construction.
   */
  private final Provider<ContentRepository> contentRepositoryProvider;

  public UseCaseModule_ProvideGetContentByCategoryUseCaseFactory(Provider<ContentRepository> contentRepositoryProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  /**
   * Resolves the ContentRepository, then hands it to the static provide method, giving
   * provider-based and direct callers the same construction.
   */
  @Override
  public GetContentByCategoryUseCase get() {
    return provideGetContentByCategoryUseCase(contentRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetContentByCategoryUseCaseFactory create(Provider<ContentRepository> contentRepositoryProvider) {
    return new UseCaseModule_ProvideGetContentByCategoryUseCaseFactory(contentRepositoryProvider);
  }

  /**
   * Entry point for callers holding a ContentRepository already; it bypasses the provider and
   * delegates to the module's shared INSTANCE.
   */
  public static GetContentByCategoryUseCase provideGetContentByCategoryUseCase(ContentRepository contentRepository) {
    return UseCaseModule.INSTANCE.provideGetContentByCategoryUseCase(contentRepository);
  }
}
