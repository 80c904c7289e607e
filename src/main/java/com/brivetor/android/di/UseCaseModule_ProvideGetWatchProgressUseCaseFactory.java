/*
 * Produces GetWatchProgressUseCase on demand by taking a UserRepository from the held provider and
 * passing it to UseCaseModule's provide method, deferring the repository lookup until get is
 * called.
 */
package com.brivetor.android.di;

import com.brivetor.android.domain.repository.UserRepository;
import com.brivetor.android.domain.usecase.user.GetWatchProgressUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideGetWatchProgressUseCaseFactory implements Factory<GetWatchProgressUseCase> {
  /**
   * Provider queried inside get; the constructor stores it without calling it.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  public UseCaseModule_ProvideGetWatchProgressUseCaseFactory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Asks for the repository on this call and passes it through the static method, so both entry
   * points build the use case identically.
   */
  @Override
  public GetWatchProgressUseCase get() {
    return provideGetWatchProgressUseCase(userRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetWatchProgressUseCaseFactory create(Provider<UserRepository> userRepositoryProvider) {
    return new UseCaseModule_ProvideGetWatchProgressUseCaseFactory(userRepositoryProvider);
  }

  /**
   * Route for callers that already hold a UserRepository; no provider is needed and the module's
   * INSTANCE is called directly.
   */
  public static GetWatchProgressUseCase provideGetWatchProgressUseCase(UserRepository userRepository) {
    return UseCaseModule.INSTANCE.provideGetWatchProgressUseCase(userRepository);
  }
}
