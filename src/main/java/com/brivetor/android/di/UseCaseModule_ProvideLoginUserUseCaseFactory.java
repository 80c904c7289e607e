/*
 * Makes LoginUserUseCase objects on request: get pulls an AuthRepository from its provider and
 * passes it to UseCaseModule's provide method, so the repository is resolved only when get is
 * invoked.
 */
package com.brivetor.android.di;

import com.brivetor.android.domain.repository.AuthRepository;
import com.brivetor.android.domain.usecase.auth.LoginUserUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideLoginUserUseCaseFactory implements Factory<LoginUserUseCase> {
  /**
   * Queried once per get call, not when the factory is built.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  public UseCaseModule_ProvideLoginUserUseCaseFactory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  /**
   * Evaluates the provider first, then calls the static method, giving both entry points the same
   * construction.
   */
  @Override
  public LoginUserUseCase get() {
    return provideLoginUserUseCase(authRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideLoginUserUseCaseFactory create(Provider<AuthRepository> authRepositoryProvider) {
    return new UseCaseModule_ProvideLoginUserUseCaseFactory(authRepositoryProvider);
  }

  /**
   * Entry point for callers that already have an AuthRepository; it needs no provider and uses the
   * module's INSTANCE.
   */
  public static LoginUserUseCase provideLoginUserUseCase(AuthRepository authRepository) {
    return UseCaseModule.INSTANCE.provideLoginUserUseCase(authRepository);
  }
}
