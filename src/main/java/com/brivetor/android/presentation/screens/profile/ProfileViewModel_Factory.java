/*
 * Builds ProfileViewModel objects from eight providers, one for each constructor argument. The
 * constructor and create() only store the providers. Nothing is resolved until get() runs, which
 * takes one value from each provider in constructor order and passes them to newInstance.
 * newInstance is the only place that calls the ProfileViewModel constructor, so the provider path
 * and callers holding ready values both construct it the same way.
 */
package com.brivetor.android.presentation.screens.profile;

import com.brivetor.android.core.error.ErrorHandler;
import com.brivetor.android.domain.usecase.auth.LogoutUseCase;
import com.brivetor.android.domain.usecase.user.ClearWatchHistoryUseCase;
import com.brivetor.android.domain.usecase.user.GetFavoritesUseCase;
import com.brivetor.android.domain.usecase.user.GetUserProfileUseCase;
import com.brivetor.android.domain.usecase.user.GetWatchHistoryUseCase;
import com.brivetor.android.domain.usecase.user.RemoveDeviceUseCase;
import com.brivetor.android.domain.usecase.user.UpdateDeviceNameUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Lets a container ask for a ProfileViewModel through get() without knowing its eight
 * dependencies. The field and parameter order follows the ProfileViewModel constructor.
 */
public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider;

  private final Provider<GetWatchHistoryUseCase> getWatchHistoryUseCaseProvider;

  private final Provider<GetFavoritesUseCase> getFavoritesUseCaseProvider;

  private final Provider<ClearWatchHistoryUseCase> clearWatchHistoryUseCaseProvider;

  private final Provider<RemoveDeviceUseCase> removeDeviceUseCaseProvider;

  private final Provider<UpdateDeviceNameUseCase> updateDeviceNameUseCaseProvider;

  private final Provider<LogoutUseCase> logoutUseCaseProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public ProfileViewModel_Factory(Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider,
      Provider<GetWatchHistoryUseCase> getWatchHistoryUseCaseProvider,
      Provider<GetFavoritesUseCase> getFavoritesUseCaseProvider,
      Provider<ClearWatchHistoryUseCase> clearWatchHistoryUseCaseProvider,
      Provider<RemoveDeviceUseCase> removeDeviceUseCaseProvider,
      Provider<UpdateDeviceNameUseCase> updateDeviceNameUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider, Provider<ErrorHandler> errorHandlerProvider) {
    // The providers are stored without being called, so building the factory never creates a use
    // case. A null provider only shows up as an exception on a later get().
    this.getUserProfileUseCaseProvider = getUserProfileUseCaseProvider;
    this.getWatchHistoryUseCaseProvider = getWatchHistoryUseCaseProvider;
    this.getFavoritesUseCaseProvider = getFavoritesUseCaseProvider;
    this.clearWatchHistoryUseCaseProvider = clearWatchHistoryUseCaseProvider;
    this.removeDeviceUseCaseProvider = removeDeviceUseCaseProvider;
    this.updateDeviceNameUseCaseProvider = updateDeviceNameUseCaseProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Calls the providers left to right, from the user-profile use case to the error handler. If
    // one throws, the later providers are not asked and no view model is built. Each call
    // constructs a new ProfileViewModel.
    return newInstance(getUserProfileUseCaseProvider.get(), getWatchHistoryUseCaseProvider.get(), getFavoritesUseCaseProvider.get(), clearWatchHistoryUseCaseProvider.get(), removeDeviceUseCaseProvider.get(), updateDeviceNameUseCaseProvider.get(), logoutUseCaseProvider.get(), errorHandlerProvider.get());
  }

  /**
   * Static entry point that does exactly what the constructor does.
   */
  public static ProfileViewModel_Factory create(
      Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider,
      Provider<GetWatchHistoryUseCase> getWatchHistoryUseCaseProvider,
      Provider<GetFavoritesUseCase> getFavoritesUseCaseProvider,
      Provider<ClearWatchHistoryUseCase> clearWatchHistoryUseCaseProvider,
      Provider<RemoveDeviceUseCase> removeDeviceUseCaseProvider,
      Provider<UpdateDeviceNameUseCase> updateDeviceNameUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider, Provider<ErrorHandler> errorHandlerProvider) {
    return new ProfileViewModel_Factory(getUserProfileUseCaseProvider, getWatchHistoryUseCaseProvider, getFavoritesUseCaseProvider, clearWatchHistoryUseCaseProvider, removeDeviceUseCaseProvider, updateDeviceNameUseCaseProvider, logoutUseCaseProvider, errorHandlerProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold all eight dependencies.
   */
  public static ProfileViewModel newInstance(GetUserProfileUseCase getUserProfileUseCase,
      GetWatchHistoryUseCase getWatchHistoryUseCase, GetFavoritesUseCase getFavoritesUseCase,
      ClearWatchHistoryUseCase clearWatchHistoryUseCase, RemoveDeviceUseCase removeDeviceUseCase,
      UpdateDeviceNameUseCase updateDeviceNameUseCase, LogoutUseCase logoutUseCase,
      ErrorHandler errorHandler) {
    return new ProfileViewModel(getUserProfileUseCase, getWatchHistoryUseCase, getFavoritesUseCase, clearWatchHistoryUseCase, removeDeviceUseCase, updateDeviceNameUseCase, logoutUseCase, errorHandler);
  }
}
