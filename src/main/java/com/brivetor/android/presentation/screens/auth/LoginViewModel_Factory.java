/*
 * Gives Dagger a way to build LoginViewModel from seven providers. Making the factory, through the
 * constructor or create, stores them unresolved. Each get() resolves all seven and passes the
 * results to newInstance, which calls the constructor, so every get() yields a new view model.
 */
package com.brivetor.android.presentation.screens.auth;

import android.app.Application;

import com.brivetor.android.core.device.DeviceIdentifierManager;
import com.brivetor.android.core.utils.ErrorHandler;
import com.brivetor.android.data.local.datastore.TokenManager;
import com.brivetor.android.domain.usecase.auth.GetDeviceStatusUseCase;
import com.brivetor.android.domain.usecase.auth.RegisterDeviceUseCase;
import com.brivetor.android.domain.usecase.device.DeviceLimitHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies LoginViewModel with seven dependencies: the Application, device registration and
 * device-status use cases, the device identifier manager, the device limit handler, the
 * core.utils ErrorHandler and the TokenManager. Every get() pulls each of them from its provider, so sharing between
 * view models follows each provider's scope.
 */
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  /**
   * LoginViewModel and UserLoginViewModel both take the Application as their first constructor
   * argument.
   */
  private final Provider<Application> applicationProvider;

  /**
   * The two device use cases come from domain.usecase.auth, while the limit handler below comes
   * from domain.usecase.device.
   */
  private final Provider<RegisterDeviceUseCase> registerDeviceUseCaseProvider;

  private final Provider<GetDeviceStatusUseCase> getDeviceStatusUseCaseProvider;

  private final Provider<DeviceIdentifierManager> deviceIdentifierManagerProvider;

  private final Provider<DeviceLimitHandler> deviceLimitHandlerProvider;

  /**
   * This is the core.utils ErrorHandler, which ActivationViewModel and UserLoginViewModel also
   * take, not the core.error type used by the player view model.
   */
  private final Provider<ErrorHandler> errorHandlerProvider;

  /**
   * DrmHelper and ExoPlayerManager also take a TokenManager; whether they and this view model see
   * one object depends on how the provider is scoped.
   */
  private final Provider<TokenManager> tokenManagerProvider;

  /**
   * Only stores references; a provider that would fail is not touched until get().
   */
  public LoginViewModel_Factory(Provider<Application> applicationProvider,
      Provider<RegisterDeviceUseCase> registerDeviceUseCaseProvider,
      Provider<GetDeviceStatusUseCase> getDeviceStatusUseCaseProvider,
      Provider<DeviceIdentifierManager> deviceIdentifierManagerProvider,
      Provider<DeviceLimitHandler> deviceLimitHandlerProvider,
      Provider<ErrorHandler> errorHandlerProvider, Provider<TokenManager> tokenManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.registerDeviceUseCaseProvider = registerDeviceUseCaseProvider;
    this.getDeviceStatusUseCaseProvider = getDeviceStatusUseCaseProvider;
    this.deviceIdentifierManagerProvider = deviceIdentifierManagerProvider;
    this.deviceLimitHandlerProvider = deviceLimitHandlerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public LoginViewModel get() {
    // Resolution runs in parameter order, application first and tokenManager last; if any provider
    // throws, the later ones are never asked and no view model is made.
    return newInstance(applicationProvider.get(), registerDeviceUseCaseProvider.get(), getDeviceStatusUseCaseProvider.get(), deviceIdentifierManagerProvider.get(), deviceLimitHandlerProvider.get(), errorHandlerProvider.get(), tokenManagerProvider.get());
  }

  /**
   * Has the same effect as the constructor: each call returns a new factory, unlike the KeyModule
   * provide factories, which hand back one shared instance.
   */
  public static LoginViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<RegisterDeviceUseCase> registerDeviceUseCaseProvider,
      Provider<GetDeviceStatusUseCase> getDeviceStatusUseCaseProvider,
      Provider<DeviceIdentifierManager> deviceIdentifierManagerProvider,
      Provider<DeviceLimitHandler> deviceLimitHandlerProvider,
      Provider<ErrorHandler> errorHandlerProvider, Provider<TokenManager> tokenManagerProvider) {
    return new LoginViewModel_Factory(applicationProvider, registerDeviceUseCaseProvider, getDeviceStatusUseCaseProvider, deviceIdentifierManagerProvider, deviceLimitHandlerProvider, errorHandlerProvider, tokenManagerProvider);
  }

  /**
   * Builds from ready instances. The seven parameters must stay in the same order as the
   * LoginViewModel constructor, because they are passed positionally.
   */
  public static LoginViewModel newInstance(Application application,
      RegisterDeviceUseCase registerDeviceUseCase, GetDeviceStatusUseCase getDeviceStatusUseCase,
      DeviceIdentifierManager deviceIdentifierManager, DeviceLimitHandler deviceLimitHandler,
      ErrorHandler errorHandler, TokenManager tokenManager) {
    return new LoginViewModel(application, registerDeviceUseCase, getDeviceStatusUseCase, deviceIdentifierManager, deviceLimitHandler, errorHandler, tokenManager);
  }
}
