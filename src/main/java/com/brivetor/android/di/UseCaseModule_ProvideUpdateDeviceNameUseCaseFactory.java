/*
 * Supplies UpdateDeviceNameUseCase to Dagger. Each get() pulls a UserRepository from the stored
 * provider and hands it to UseCaseModule's provideUpdateDeviceNameUseCase. create() builds the
 * factory from a provider. The static method calls the module directly for callers that already
 * hold a repository.
 */
package com.brivetor.android.di;

import com.brivetor.android.domain.repository.UserRepository;
import com.brivetor.android.domain.usecase.user.UpdateDeviceNameUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideUpdateDeviceNameUseCaseFactory implements Factory<UpdateDeviceNameUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  public UseCaseModule_ProvideUpdateDeviceNameUseCaseFactory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public UpdateDeviceNameUseCase get() {
    // The provider is queried only here, so one factory can be built before any UserRepository
    // exists.
    return provideUpdateDeviceNameUseCase(userRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideUpdateDeviceNameUseCaseFactory create(Provider<UserRepository> userRepositoryProvider) {
    return new UseCaseModule_ProvideUpdateDeviceNameUseCaseFactory(userRepositoryProvider);
  }

  public static UpdateDeviceNameUseCase provideUpdateDeviceNameUseCase(UserRepository userRepository) {
    return UseCaseModule.INSTANCE.provideUpdateDeviceNameUseCase(userRepository);
  }
}
