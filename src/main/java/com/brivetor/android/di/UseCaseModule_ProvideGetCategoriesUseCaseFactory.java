/*
 * Supplies GetCategoriesUseCase: get draws a ContentRepository from its provider and gives it to
 * UseCaseModule's provide method, postponing the repository lookup until a use case is actually
 * requested.
 */
package com.brivetor.android.di;

import com.brivetor.android.domain.repository.ContentRepository;
import com.brivetor.android.domain.usecase.content.GetCategoriesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideGetCategoriesUseCaseFactory implements Factory<GetCategoriesUseCase> {
  /**
   * Holds the ContentRepository source; the constructor stores it without calling it.
   */
  private final Provider<ContentRepository> contentRepositoryProvider;

  public UseCaseModule_ProvideGetCategoriesUseCaseFactory(Provider<ContentRepository> contentRepositoryProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  /**
   * Asks the provider for the repository on this call, then defers to the static method so
   * construction logic lives in one place.
   */
  @Override
  public GetCategoriesUseCase get() {
    return provideGetCategoriesUseCase(contentRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetCategoriesUseCaseFactory create(Provider<ContentRepository> contentRepositoryProvider) {
    return new UseCaseModule_ProvideGetCategoriesUseCaseFactory(contentRepositoryProvider);
  }

  /**
   * Static route for callers that already own a ContentRepository; it calls the module's INSTANCE
   * directly.
   */
  public static GetCategoriesUseCase provideGetCategoriesUseCase(ContentRepository contentRepository) {
    return UseCaseModule.INSTANCE.provideGetCategoriesUseCase(contentRepository);
  }
}
