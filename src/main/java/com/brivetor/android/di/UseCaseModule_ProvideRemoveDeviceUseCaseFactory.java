/*
 * Supplies RemoveDeviceUseCase by drawing a UserRepository from the stored provider and handing it
 * to UseCaseModule's provide method; the repository is looked up only when get runs.
 */
package com.brivetor.android.di;

import com.brivetor.android.domain.repository.UserRepository;
import com.brivetor.android.domain.usecase.user.RemoveDeviceUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideRemoveDeviceUseCaseFactory implements Factory<RemoveDeviceUseCase> {
  /**
   * Kept as a provider so resolution happens per get call, not at construction.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  public UseCaseModule_ProvideRemoveDeviceUseCaseFactory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Resolves the UserRepository, then delegates to the static method so provider and direct
   * callers build the use case identically.
   */
  @Override
  public RemoveDeviceUseCase get() {
    return provideRemoveDeviceUseCase(userRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideRemoveDeviceUseCaseFactory create(Provider<UserRepository> userRepositoryProvider) {
    return new UseCaseModule_ProvideRemoveDeviceUseCaseFactory(userRepositoryProvider);
  }

  /**
   * Direct entry for callers that already own a UserRepository; it skips the provider and calls
   * the module's INSTANCE.
   */
  public static RemoveDeviceUseCase provideRemoveDeviceUseCase(UserRepository userRepository) {
    return UseCaseModule.INSTANCE.provideRemoveDeviceUseCase(userRepository);
  }
}
