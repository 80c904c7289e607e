/*
 * Produces LogoutUseCase instances by obtaining an AuthRepository from the held provider and
 * forwarding it to UseCaseModule, deferring the repository lookup until a use case is needed.
 */
package com.brivetor.android.di;

import com.brivetor.android.domain.repository.AuthRepository;
import com.brivetor.android.domain.usecase.auth.LogoutUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideLogoutUseCaseFactory implements Factory<LogoutUseCase> {
  /**
   * Stored unchanged by the constructor; called inside get.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  public UseCaseModule_ProvideLogoutUseCaseFactory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  /**
   * Resolves the repository, then delegates to the static provide method so both callers share one
   * construction rule.
   */
  @Override
  public LogoutUseCase get() {
    return provideLogoutUseCase(authRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideLogoutUseCaseFactory create(Provider<AuthRepository> authRepositoryProvider) {
    return new UseCaseModule_ProvideLogoutUseCaseFactory(authRepositoryProvider);
  }

  /**
   * Builds the use case from an existing AuthRepository without a provider.
   */
  public static LogoutUseCase provideLogoutUseCase(AuthRepository authRepository) {
    return UseCaseModule.INSTANCE.provideLogoutUseCase(authRepository);
  }
}
