/*
 * Creates GetFeaturedContentUseCase on request: get pulls a ContentRepository from its provider
 * and passes it to UseCaseModule, so the repository dependency is not resolved until a use case is
 * actually asked for.
 */
package com.brivetor.android.di;

import com.brivetor.android.domain.repository.ContentRepository;
import com.brivetor.android.domain.usecase.content.GetFeaturedContentUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideGetFeaturedContentUseCaseFactory implements Factory<GetFeaturedContentUseCase> {
  /**
   * Holds the ContentRepository source; the constructor stores it without invoking it.
   */
  private final Provider<ContentRepository> contentRepositoryProvider;

  public UseCaseModule_ProvideGetFeaturedContentUseCaseFactory(Provider<ContentRepository> contentRepositoryProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  /**
   * Fetches the repository on this call and routes it through the static provide method, keeping
   * construction logic in one place.
   */
  @Override
  public GetFeaturedContentUseCase get() {
    return provideGetFeaturedContentUseCase(contentRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetFeaturedContentUseCaseFactory create(Provider<ContentRepository> contentRepositoryProvider) {
    return new UseCaseModule_ProvideGetFeaturedContentUseCaseFactory(contentRepositoryProvider);
  }

  /**
   * Path for callers that already have a ContentRepository; it needs no provider and calls the
   * module's shared INSTANCE.
   */
  public static GetFeaturedContentUseCase provideGetFeaturedContentUseCase(ContentRepository contentRepository) {
    return UseCaseModule.INSTANCE.provideGetFeaturedContentUseCase(contentRepository);
  }
}
