/*
 * Creates RegisterDeviceUseCase on demand: get takes an AuthRepository from its provider and
 * passes it to UseCaseModule's provide method, so nothing is resolved when the factory itself is
 * constructed.
 */
package com.brivetor.android.di;

import com.brivetor.android.domain.repository.AuthRepository;
import com.brivetor.android.domain.usecase.auth.RegisterDeviceUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideRegisterDeviceUseCaseFactory implements Factory<RegisterDeviceUseCase> {
  /**
   * Source of the AuthRepository, queried on each get call.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  public UseCaseModule_ProvideRegisterDeviceUseCaseFactory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  /**
   * Asks the provider for the repository now and routes through the static method, keeping
   * construction logic in one place.
   */
  @Override
  public RegisterDeviceUseCase get() {
    return provideRegisterDeviceUseCase(authRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideRegisterDeviceUseCaseFactory create(Provider<AuthRepository> authRepositoryProvider) {
    return new UseCaseModule_ProvideRegisterDeviceUseCaseFactory(authRepositoryProvider);
  }

  /**
   * Static route for callers holding an AuthRepository already; it goes straight to the module's
   * shared INSTANCE.
   */
  public static RegisterDeviceUseCase provideRegisterDeviceUseCase(AuthRepository authRepository) {
    return UseCaseModule.INSTANCE.provideRegisterDeviceUseCase(authRepository);
  }
}
