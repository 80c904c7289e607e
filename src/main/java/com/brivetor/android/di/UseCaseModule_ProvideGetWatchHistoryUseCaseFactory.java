/*
 * Yields GetWatchHistoryUseCase objects: get pulls a UserRepository from the stored provider and
 * gives it to UseCaseModule, so the repository is not resolved until a use case is actually
 * requested.
 */
package com.brivetor.android.di;

import com.brivetor.android.domain.repository.UserRepository;
import com.brivetor.android.domain.usecase.user.GetWatchHistoryUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideGetWatchHistoryUseCaseFactory implements Factory<GetWatchHistoryUseCase> {
  /**
   * Source of the UserRepository, queried once per get call rather than at construction.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  public UseCaseModule_ProvideGetWatchHistoryUseCaseFactory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Resolves the repository first, then hands it to the static method so provider and direct
   * callers share one construction rule.
   */
  @Override
  public GetWatchHistoryUseCase get() {
    return provideGetWatchHistoryUseCase(userRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetWatchHistoryUseCaseFactory create(Provider<UserRepository> userRepositoryProvider) {
    return new UseCaseModule_ProvideGetWatchHistoryUseCaseFactory(userRepositoryProvider);
  }

  /**
   * Direct entry for an existing UserRepository; it bypasses the provider and delegates to the
   * module's INSTANCE.
   */
  public static GetWatchHistoryUseCase provideGetWatchHistoryUseCase(UserRepository userRepository) {
    return UseCaseModule.INSTANCE.provideGetWatchHistoryUseCase(userRepository);
  }
}
