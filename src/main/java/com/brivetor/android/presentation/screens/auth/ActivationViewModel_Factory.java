/*
 * Lets Dagger create ActivationViewModel on request: the two providers are kept as given, and
 * get() resolves them and passes the results to newInstance, which calls the constructor.
 */
package com.brivetor.android.presentation.screens.auth;

import com.brivetor.android.core.utils.ErrorHandler;
import com.brivetor.android.domain.usecase.auth.ActivateDeviceUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies ActivationViewModel with the activation use case and the core.utils ErrorHandler. Both
 * are resolved from providers on every get().
 */
public final class ActivationViewModel_Factory implements Factory<ActivationViewModel> {
  private final Provider<ActivateDeviceUseCase> activateDeviceUseCaseProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  /**
   * Nothing is resolved here; a failing provider only shows up when get() runs.
   */
  public ActivationViewModel_Factory(Provider<ActivateDeviceUseCase> activateDeviceUseCaseProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.activateDeviceUseCaseProvider = activateDeviceUseCaseProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public ActivationViewModel get() {
    // The use case is resolved before the error handler, matching the constructor's parameter
    // order.
    return newInstance(activateDeviceUseCaseProvider.get(), errorHandlerProvider.get());
  }

  public static ActivationViewModel_Factory create(
      Provider<ActivateDeviceUseCase> activateDeviceUseCaseProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new ActivationViewModel_Factory(activateDeviceUseCaseProvider, errorHandlerProvider);
  }

  /**
   * Serves callers that already hold both instances; each call makes a new view model.
   */
  public static ActivationViewModel newInstance(ActivateDeviceUseCase activateDeviceUseCase,
      ErrorHandler errorHandler) {
    return new ActivationViewModel(activateDeviceUseCase, errorHandler);
  }
}
