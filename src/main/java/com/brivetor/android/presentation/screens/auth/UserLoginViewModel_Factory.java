/*
 * Builds UserLoginViewModel for Dagger from the Application, the user-login use case and the
 * core.utils ErrorHandler. get() resolves the three providers in constructor order and passes them
 * to newInstance, which calls the constructor. create wraps the providers into a new factory.
 */
package com.brivetor.android.presentation.screens.auth;

import android.app.Application;

import com.brivetor.android.core.utils.ErrorHandler;
import com.brivetor.android.domain.usecase.auth.LoginUserUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserLoginViewModel_Factory implements Factory<UserLoginViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<LoginUserUseCase> loginUserUseCaseProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public UserLoginViewModel_Factory(Provider<Application> applicationProvider,
      Provider<LoginUserUseCase> loginUserUseCaseProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.applicationProvider = applicationProvider;
    this.loginUserUseCaseProvider = loginUserUseCaseProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public UserLoginViewModel get() {
    // If one provider throws, the later ones are not asked and no view model is created.
    return newInstance(applicationProvider.get(), loginUserUseCaseProvider.get(), errorHandlerProvider.get());
  }

  public static UserLoginViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<LoginUserUseCase> loginUserUseCaseProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new UserLoginViewModel_Factory(applicationProvider, loginUserUseCaseProvider, errorHandlerProvider);
  }

  /**
   * Takes ready instances; their order must stay in step with the UserLoginViewModel constructor.
   */
  public static UserLoginViewModel newInstance(Application application,
      LoginUserUseCase loginUserUseCase, ErrorHandler errorHandler) {
    return new UserLoginViewModel(application, loginUserUseCase, errorHandler);
  }
}
