/*
 * Yields GetDeviceStatusUseCase objects: get obtains an AuthRepository from its provider and
 * forwards it to UseCaseModule, deferring the repository lookup until a use case is needed.
 */
package com.brivetor.android.di;

import com.brivetor.android.domain.repository.AuthRepository;
import com.brivetor.android.domain.usecase.auth.GetDeviceStatusUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideGetDeviceStatusUseCaseFactory implements Factory<GetDeviceStatusUseCase> {
  /**
   * The constructor only stores this; it is queried on each get call.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  public UseCaseModule_ProvideGetDeviceStatusUseCaseFactory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  /**
   * Asks for the repository on this call and passes it to the static provide method, so both
   * callers build the use case identically.
   */
  @Override
  public GetDeviceStatusUseCase get() {
    return provideGetDeviceStatusUseCase(authRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetDeviceStatusUseCaseFactory create(Provider<AuthRepository> authRepositoryProvider) {
    return new UseCaseModule_ProvideGetDeviceStatusUseCaseFactory(authRepositoryProvider);
  }

  /**
   * Static route for an AuthRepository already at hand; it goes straight to the module's INSTANCE.
   */
  public static GetDeviceStatusUseCase provideGetDeviceStatusUseCase(AuthRepository authRepository) {
    return UseCaseModule.INSTANCE.provideGetDeviceStatusUseCase(authRepository);
  }
}
