/*
 * Builds SettingsViewModel instances for Dagger from six providers: two user preference use cases,
 * a logout use case, a user profile repository, an update check use case and an error handler. The
 * constructor and create only store the providers. Each get call resolves all six in a fixed order
 * and passes them to newInstance, which calls the view model constructor. No dependency is cached
 * here, so every get builds a new view model from whatever the providers return at that moment.
 */
package com.brivetor.android.presentation.screens.settings;

import com.brivetor.android.core.error.ErrorHandler;
import com.brivetor.android.data.repository.UserProfileRepository;
import com.brivetor.android.domain.use_case.app.CheckForUpdateUseCase;
import com.brivetor.android.domain.usecase.auth.LogoutUseCase;
import com.brivetor.android.domain.usecase.user.GetUserPreferencesUseCase;
import com.brivetor.android.domain.usecase.user.UpdateUserPreferencesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  /**
   * The read and update preference providers are separate bindings, so each can be scoped or
   * replaced on its own.
   */
  private final Provider<GetUserPreferencesUseCase> getUserPreferencesUseCaseProvider;

  private final Provider<UpdateUserPreferencesUseCase> updateUserPreferencesUseCaseProvider;

  private final Provider<LogoutUseCase> logoutUseCaseProvider;

  /**
   * Unlike the other dependencies, this one is typed with a data-layer repository class rather
   * than a domain use case.
   */
  private final Provider<UserProfileRepository> userProfileRepositoryProvider;

  private final Provider<CheckForUpdateUseCase> checkForUpdateUseCaseProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public SettingsViewModel_Factory(
      Provider<GetUserPreferencesUseCase> getUserPreferencesUseCaseProvider,
      Provider<UpdateUserPreferencesUseCase> updateUserPreferencesUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<UserProfileRepository> userProfileRepositoryProvider,
      Provider<CheckForUpdateUseCase> checkForUpdateUseCaseProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    // Each provider is only stored here. None is called until get runs, so building the factory
    // does not create any dependency.
    this.getUserPreferencesUseCaseProvider = getUserPreferencesUseCaseProvider;
    this.updateUserPreferencesUseCaseProvider = updateUserPreferencesUseCaseProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.userProfileRepositoryProvider = userProfileRepositoryProvider;
    this.checkForUpdateUseCaseProvider = checkForUpdateUseCaseProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Providers are called left to right in constructor order. If any one throws, the later ones
    // are not called and no view model is created.
    return newInstance(getUserPreferencesUseCaseProvider.get(), updateUserPreferencesUseCaseProvider.get(), logoutUseCaseProvider.get(), userProfileRepositoryProvider.get(), checkForUpdateUseCaseProvider.get(), errorHandlerProvider.get());
  }

  /**
   * Static equivalent of the constructor. Its six provider parameters must be given in the same
   * order.
   */
  public static SettingsViewModel_Factory create(
      Provider<GetUserPreferencesUseCase> getUserPreferencesUseCaseProvider,
      Provider<UpdateUserPreferencesUseCase> updateUserPreferencesUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<UserProfileRepository> userProfileRepositoryProvider,
      Provider<CheckForUpdateUseCase> checkForUpdateUseCaseProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new SettingsViewModel_Factory(getUserPreferencesUseCaseProvider, updateUserPreferencesUseCaseProvider, logoutUseCaseProvider, userProfileRepositoryProvider, checkForUpdateUseCaseProvider, errorHandlerProvider);
  }

  /**
   * Builds the view model directly from existing dependencies, for callers that skip the
   * providers. Argument order must match the SettingsViewModel constructor exactly.
   */
  public static SettingsViewModel newInstance(GetUserPreferencesUseCase getUserPreferencesUseCase,
      UpdateUserPreferencesUseCase updateUserPreferencesUseCase, LogoutUseCase logoutUseCase,
      UserProfileRepository userProfileRepository, CheckForUpdateUseCase checkForUpdateUseCase,
      ErrorHandler errorHandler) {
    return new SettingsViewModel(getUserPreferencesUseCase, updateUserPreferencesUseCase, logoutUseCase, userProfileRepository, checkForUpdateUseCase, errorHandler);
  }
}
