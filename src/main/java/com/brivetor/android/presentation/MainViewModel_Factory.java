/*
 * Supplies MainViewModel instances from seven dependencies: user preferences, token storage,
 * user-agent handling, authentication, update checking, an update manager and a Context. The
 * constructor only stores providers, so creating this factory forces no dependency to exist. Each
 * get() asks every provider once, left to right, and passes the results to newInstance, which
 * calls the MainViewModel constructor with them unchanged. create is a static equivalent of the
 * constructor, and newInstance serves callers that already hold the dependencies.
 */
package com.brivetor.android.presentation;

import android.content.Context;

import com.brivetor.android.core.security.DynamicUserAgentManager;
import com.brivetor.android.data.local.datastore.TokenManager;
import com.brivetor.android.data.local.datastore.UserPreferencesManager;
import com.brivetor.android.domain.repository.AuthRepository;
import com.brivetor.android.domain.use_case.app.CheckForUpdateUseCase;
import com.brivetor.android.presentation.update.UpdateManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<UserPreferencesManager> userPreferencesManagerProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<DynamicUserAgentManager> dynamicUserAgentManagerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<CheckForUpdateUseCase> checkForUpdateUseCaseProvider;

  private final Provider<UpdateManager> updateManagerProvider;

  /**
   * Which Context arrives here is decided by the binding behind this provider, not by this class.
   */
  private final Provider<Context> contextProvider;

  /**
   * Stores providers rather than instances so each get() resolves current values at call time.
   */
  public MainViewModel_Factory(Provider<UserPreferencesManager> userPreferencesManagerProvider,
      Provider<TokenManager> tokenManagerProvider,
      Provider<DynamicUserAgentManager> dynamicUserAgentManagerProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<CheckForUpdateUseCase> checkForUpdateUseCaseProvider,
      Provider<UpdateManager> updateManagerProvider, Provider<Context> contextProvider) {
    this.userPreferencesManagerProvider = userPreferencesManagerProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.dynamicUserAgentManagerProvider = dynamicUserAgentManagerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.checkForUpdateUseCaseProvider = checkForUpdateUseCaseProvider;
    this.updateManagerProvider = updateManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MainViewModel get() {
    // Providers are called in argument order, so any creation side effects follow that order; if
    // one throws, no MainViewModel is built and later providers are not called.
    return newInstance(userPreferencesManagerProvider.get(), tokenManagerProvider.get(), dynamicUserAgentManagerProvider.get(), authRepositoryProvider.get(), checkForUpdateUseCaseProvider.get(), updateManagerProvider.get(), contextProvider.get());
  }

  /**
   * Same result as the constructor; exposed as a static entry point for wiring code.
   */
  public static MainViewModel_Factory create(
      Provider<UserPreferencesManager> userPreferencesManagerProvider,
      Provider<TokenManager> tokenManagerProvider,
      Provider<DynamicUserAgentManager> dynamicUserAgentManagerProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<CheckForUpdateUseCase> checkForUpdateUseCaseProvider,
      Provider<UpdateManager> updateManagerProvider, Provider<Context> contextProvider) {
    return new MainViewModel_Factory(userPreferencesManagerProvider, tokenManagerProvider, dynamicUserAgentManagerProvider, authRepositoryProvider, checkForUpdateUseCaseProvider, updateManagerProvider, contextProvider);
  }

  /**
   * No checks or conversion happen here; the arguments must match the MainViewModel constructor's
   * order exactly.
   */
  public static MainViewModel newInstance(UserPreferencesManager userPreferencesManager,
      TokenManager tokenManager, DynamicUserAgentManager dynamicUserAgentManager,
      AuthRepository authRepository, CheckForUpdateUseCase checkForUpdateUseCase,
      UpdateManager updateManager, Context context) {
    return new MainViewModel(userPreferencesManager, tokenManager, dynamicUserAgentManager, authRepository, checkForUpdateUseCase, updateManager, context);
  }
}
