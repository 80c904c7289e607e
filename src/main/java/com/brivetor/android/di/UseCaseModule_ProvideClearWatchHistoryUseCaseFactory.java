/*
 * Yields ClearWatchHistoryUseCase instances by pulling a UserRepository from the stored provider
 * and passing it to UseCaseModule's provide method; the repository is looked up only at the moment
 * get is invoked.
 */
package com.brivetor.android.di;

import com.brivetor.android.domain.repository.UserRepository;
import com.brivetor.android.domain.usecase.user.ClearWatchHistoryUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideClearWatchHistoryUseCaseFactory implements Factory<ClearWatchHistoryUseCase> {
  /**
   * Kept as a provider rather than a repository so resolution waits until get runs.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  public UseCaseModule_ProvideClearWatchHistoryUseCaseFactory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * The repository is resolved first and then passed to the static method, so both entry points
   * build the use case the same way.
   */
  @Override
  public ClearWatchHistoryUseCase get() {
    return provideClearWatchHistoryUseCase(userRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideClearWatchHistoryUseCaseFactory create(Provider<UserRepository> userRepositoryProvider) {
    return new UseCaseModule_ProvideClearWatchHistoryUseCaseFactory(userRepositoryProvider);
  }

  /**
   * Builds the use case from a ready UserRepository with no provider involved.
   */
  public static ClearWatchHistoryUseCase provideClearWatchHistoryUseCase(UserRepository userRepository) {
    return UseCaseModule.INSTANCE.provideClearWatchHistoryUseCase(userRepository);
  }
}
