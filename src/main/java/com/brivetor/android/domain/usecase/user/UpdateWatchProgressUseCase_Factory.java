/*
 * Builds UpdateWatchProgressUseCase objects for Dagger from a single UserRepository provider;
 * get() resolves the provider and delegates to newInstance, which only calls the constructor.
 */
package com.brivetor.android.domain.usecase.user;

import com.brivetor.android.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateWatchProgressUseCase_Factory implements Factory<UpdateWatchProgressUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  public UpdateWatchProgressUseCase_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public UpdateWatchProgressUseCase get() {
    // Each call asks the provider again and returns a new use case, so whether the repository is
    // shared depends only on the provider's binding.
    return newInstance(userRepositoryProvider.get());
  }

  public static UpdateWatchProgressUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new UpdateWatchProgressUseCase_Factory(userRepositoryProvider);
  }

  public static UpdateWatchProgressUseCase newInstance(UserRepository userRepository) {
    return new UpdateWatchProgressUseCase(userRepository);
  }
}
