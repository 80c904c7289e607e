/*
 * Creates CheckForUpdateUseCase on demand: get obtains an AppRepository from the held provider and
 * forwards it to UseCaseModule, so nothing is resolved when the factory itself is built.
 */
package com.brivetor.android.di;

import com.brivetor.android.domain.repository.AppRepository;
import com.brivetor.android.domain.use_case.app.CheckForUpdateUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideCheckForUpdateUseCaseFactory implements Factory<CheckForUpdateUseCase> {
  /**
   * Provider of the AppRepository, consulted once per get call.
   */
  private final Provider<AppRepository> appRepositoryProvider;

  public UseCaseModule_ProvideCheckForUpdateUseCaseFactory(Provider<AppRepository> appRepositoryProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
  }

  /**
   * Fetches the repository and hands it to the static provide method, keeping one construction
   * path for both callers.
   */
  @Override
  public CheckForUpdateUseCase get() {
    return provideCheckForUpdateUseCase(appRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideCheckForUpdateUseCaseFactory create(Provider<AppRepository> appRepositoryProvider) {
    return new UseCaseModule_ProvideCheckForUpdateUseCaseFactory(appRepositoryProvider);
  }

  /**
   * Used when an AppRepository already exists; it goes straight to the module's shared INSTANCE.
   */
  public static CheckForUpdateUseCase provideCheckForUpdateUseCase(AppRepository appRepository) {
    return UseCaseModule.INSTANCE.provideCheckForUpdateUseCase(appRepository);
  }
}
