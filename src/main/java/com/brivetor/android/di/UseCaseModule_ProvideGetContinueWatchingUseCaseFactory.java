/*
 * Supplies GetContinueWatchingUseCase on demand by drawing a UserRepository from the held provider
 * and handing it to UseCaseModule's provide method, so the repository is only resolved when get
 * runs.
 */
package com.brivetor.android.di;

import com.brivetor.android.domain.repository.UserRepository;
import com.brivetor.android.domain.usecase.user.GetContinueWatchingUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideGetContinueWatchingUseCaseFactory implements Factory<GetContinueWatchingUseCase> {
  /**
   * Kept as a provider so the repository lookup waits for get.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  public UseCaseModule_ProvideGetContinueWatchingUseCaseFactory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Resolves the UserRepository, then delegates to the static method below, keeping provider and
   * direct callers on one construction path.
   */
  @Override
  public GetContinueWatchingUseCase get() {
    return provideGetContinueWatchingUseCase(userRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetContinueWatchingUseCaseFactory create(Provider<UserRepository> userRepositoryProvider) {
    return new UseCaseModule_ProvideGetContinueWatchingUseCaseFactory(userRepositoryProvider);
  }

  /**
   * Builds the use case from a UserRepository the caller already holds, without touching a
   * provider.
   */
  public static GetContinueWatchingUseCase provideGetContinueWatchingUseCase(UserRepository userRepository) {
    return UseCaseModule.INSTANCE.provideGetContinueWatchingUseCase(userRepository);
  }
}
