/*
 * Supplies SplashViewModel instances to Dagger. The factory keeps three providers, and each get()
 * reads one value from each, in the order token manager, user-agent manager, auth repository, then
 * hands them to newInstance. create wraps a set of providers in a factory, while newInstance
 * builds the view model directly from ready dependencies.
 */
package com.brivetor.android.presentation.screens.splash;

import com.brivetor.android.core.security.DynamicUserAgentManager;
import com.brivetor.android.data.local.datastore.TokenManager;
import com.brivetor.android.domain.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<DynamicUserAgentManager> dynamicUserAgentManagerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public SplashViewModel_Factory(Provider<TokenManager> tokenManagerProvider,
      Provider<DynamicUserAgentManager> dynamicUserAgentManagerProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
    this.dynamicUserAgentManagerProvider = dynamicUserAgentManagerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public SplashViewModel get() {
    // Each call asks every provider again, so whether the view models share dependencies depends
    // on how those providers are bound.
    return newInstance(tokenManagerProvider.get(), dynamicUserAgentManagerProvider.get(), authRepositoryProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<TokenManager> tokenManagerProvider,
      Provider<DynamicUserAgentManager> dynamicUserAgentManagerProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new SplashViewModel_Factory(tokenManagerProvider, dynamicUserAgentManagerProvider, authRepositoryProvider);
  }

  /**
   * Arguments pass straight through in the constructor's order.
   */
  public static SplashViewModel newInstance(TokenManager tokenManager,
      DynamicUserAgentManager dynamicUserAgentManager, AuthRepository authRepository) {
    return new SplashViewModel(tokenManager, dynamicUserAgentManager, authRepository);
  }
}
