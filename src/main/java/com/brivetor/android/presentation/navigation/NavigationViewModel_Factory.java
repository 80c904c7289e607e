/*
 * Builds NavigationViewModel for Dagger from a single dependency, the authentication-check use
 * case, which is kept as a provider until a view model is needed. get() resolves that provider and
 * passes the result to newInstance, which calls the constructor, so each get() returns a new view
 * model.
 */
package com.brivetor.android.presentation.navigation;

import com.brivetor.android.domain.usecase.auth.IsAuthenticatedUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavigationViewModel_Factory implements Factory<NavigationViewModel> {
  private final Provider<IsAuthenticatedUseCase> isAuthenticatedUseCaseProvider;

  public NavigationViewModel_Factory(Provider<IsAuthenticatedUseCase> isAuthenticatedUseCaseProvider) {
    this.isAuthenticatedUseCaseProvider = isAuthenticatedUseCaseProvider;
  }

  @Override
  public NavigationViewModel get() {
    return newInstance(isAuthenticatedUseCaseProvider.get());
  }

  public static NavigationViewModel_Factory create(
      Provider<IsAuthenticatedUseCase> isAuthenticatedUseCaseProvider) {
    return new NavigationViewModel_Factory(isAuthenticatedUseCaseProvider);
  }

  public static NavigationViewModel newInstance(IsAuthenticatedUseCase isAuthenticatedUseCase) {
    return new NavigationViewModel(isAuthenticatedUseCase);
  }
}
