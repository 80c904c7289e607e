/*
 * Builds DeviceManagementViewModel instances for Dagger from four providers: a device status use
 * case, a device limit handler, a user repository and an error handler. The constructor and create
 * only store the providers. Each get call asks every provider for a value and hands the four
 * results to newInstance, which calls the view model constructor, so every get returns a new view
 * model.
 */
package com.brivetor.android.presentation.screens.settings;

import com.brivetor.android.core.error.ErrorHandler;
import com.brivetor.android.domain.repository.UserRepository;
import com.brivetor.android.domain.usecase.auth.GetDeviceStatusUseCase;
import com.brivetor.android.domain.usecase.device.DeviceLimitHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceManagementViewModel_Factory implements Factory<DeviceManagementViewModel> {
  private final Provider<GetDeviceStatusUseCase> getDeviceStatusUseCaseProvider;

  private final Provider<DeviceLimitHandler> deviceLimitHandlerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public DeviceManagementViewModel_Factory(
      Provider<GetDeviceStatusUseCase> getDeviceStatusUseCaseProvider,
      Provider<DeviceLimitHandler> deviceLimitHandlerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.getDeviceStatusUseCaseProvider = getDeviceStatusUseCaseProvider;
    this.deviceLimitHandlerProvider = deviceLimitHandlerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public DeviceManagementViewModel get() {
    // Providers are resolved in the constructor's argument order on each call and nothing is
    // cached here. If one of them throws, the view model is never built.
    return newInstance(getDeviceStatusUseCaseProvider.get(), deviceLimitHandlerProvider.get(), userRepositoryProvider.get(), errorHandlerProvider.get());
  }

  /**
   * Static equivalent of the constructor, giving callers one way to build the factory from the
   * four providers.
   */
  public static DeviceManagementViewModel_Factory create(
      Provider<GetDeviceStatusUseCase> getDeviceStatusUseCaseProvider,
      Provider<DeviceLimitHandler> deviceLimitHandlerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new DeviceManagementViewModel_Factory(getDeviceStatusUseCaseProvider, deviceLimitHandlerProvider, userRepositoryProvider, errorHandlerProvider);
  }

  /**
   * Builds the view model directly from dependencies already in hand, skipping the providers. The
   * argument order must match the view model constructor.
   */
  public static DeviceManagementViewModel newInstance(GetDeviceStatusUseCase getDeviceStatusUseCase,
      DeviceLimitHandler deviceLimitHandler, UserRepository userRepository,
      ErrorHandler errorHandler) {
    return new DeviceManagementViewModel(getDeviceStatusUseCase, deviceLimitHandler, userRepository, errorHandler);
  }
}
