/*
 * Creates GetUserPreferencesUseCase instances: get draws a UserRepository from the held provider
 * and passes it to UseCaseModule, so the repository dependency is resolved lazily at the moment a
 * use case is requested.
 */
package com.brivetor.android.di;

import com.brivetor.android.domain.repository.UserRepository;
import com.brivetor.android.domain.usecase.user.GetUserPreferencesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideGetUserPreferencesUseCaseFactory implements Factory<GetUserPreferencesUseCase> {
  /**
   * Kept as a provider so the lookup happens per get call, not at construction.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  public UseCaseModule_ProvideGetUserPreferencesUseCaseFactory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Resolves the UserRepository, then delegates to the static method, keeping one construction
   * path for both callers.
   */
  @Override
  public GetUserPreferencesUseCase get() {
    return provideGetUserPreferencesUseCase(userRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetUserPreferencesUseCaseFactory create(Provider<UserRepository> userRepositoryProvider) {
    return new UseCaseModule_ProvideGetUserPreferencesUseCaseFactory(userRepositoryProvider);
  }

  /**
   * Builds the use case from a UserRepository already at hand, with no provider involved.
   */
  public static GetUserPreferencesUseCase provideGetUserPreferencesUseCase(UserRepository userRepository) {
    return UseCaseModule.INSTANCE.provideGetUserPreferencesUseCase(userRepository);
  }
}
