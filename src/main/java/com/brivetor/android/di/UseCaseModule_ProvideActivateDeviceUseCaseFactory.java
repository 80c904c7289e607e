/*
 * Builds ActivateDeviceUseCase on request by fetching an AuthRepository from its provider and
 * handing it to UseCaseModule, so the repository is not looked up until get is called.
 */
package com.brivetor.android.di;

import com.brivetor.android.domain.repository.AuthRepository;
import com.brivetor.android.domain.usecase.auth.ActivateDeviceUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideActivateDeviceUseCaseFactory implements Factory<ActivateDeviceUseCase> {
  /**
   * Queried on each get call rather than at construction.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  public UseCaseModule_ProvideActivateDeviceUseCaseFactory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  /**
   * Evaluates authRepositoryProvider.get() first, then routes through the static provide method,
   * so both paths share one construction rule.
   */
  @Override
  public ActivateDeviceUseCase get() {
    return provideActivateDeviceUseCase(authRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideActivateDeviceUseCaseFactory create(Provider<AuthRepository> authRepositoryProvider) {
    return new UseCaseModule_ProvideActivateDeviceUseCaseFactory(authRepositoryProvider);
  }

  /**
   * Lets code that already has an AuthRepository build the use case without a provider.
   */
  public static ActivateDeviceUseCase provideActivateDeviceUseCase(AuthRepository authRepository) {
    return UseCaseModule.INSTANCE.provideActivateDeviceUseCase(authRepository);
  }
}
