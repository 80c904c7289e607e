/*
 * Creates IsAuthenticatedUseCase instances: get obtains an AuthRepository from its provider and
 * forwards it to UseCaseModule's provide method, so the repository is looked up only when a use
 * case is requested.
 */
package com.brivetor.android.di;

import com.brivetor.android.domain.repository.AuthRepository;
import com.brivetor.android.domain.usecase.auth.IsAuthenticatedUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideIsAuthenticatedUseCaseFactory implements Factory<IsAuthenticatedUseCase> {
  /**
   * Kept as a provider so repository resolution waits for get rather than happening at
   * construction.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  public UseCaseModule_ProvideIsAuthenticatedUseCaseFactory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  /**
   * Resolves the AuthRepository, then delegates to the static method below, keeping one
   * construction path.
   */
  @Override
  public IsAuthenticatedUseCase get() {
    return provideIsAuthenticatedUseCase(authRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideIsAuthenticatedUseCaseFactory create(Provider<AuthRepository> authRepositoryProvider) {
    return new UseCaseModule_ProvideIsAuthenticatedUseCaseFactory(authRepositoryProvider);
  }

  /**
   * Builds the use case from an AuthRepository already at hand, going straight to the module's
   * INSTANCE.
   */
  public static IsAuthenticatedUseCase provideIsAuthenticatedUseCase(AuthRepository authRepository) {
    return UseCaseModule.INSTANCE.provideIsAuthenticatedUseCase(authRepository);
  }
}
