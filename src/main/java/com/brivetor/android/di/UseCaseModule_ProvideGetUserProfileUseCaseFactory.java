/*
 * Supplies GetUserProfileUseCase on request by obtaining a UserRepository from its provider and
 * forwarding it to UseCaseModule's provide method, postponing the repository lookup until get
 * runs.
 */
package com.brivetor.android.di;

import com.brivetor.android.domain.repository.UserRepository;
import com.brivetor.android.domain.usecase.user.GetUserProfileUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideGetUserProfileUseCaseFactory implements Factory<GetUserProfileUseCase> {
  /**
   * Only stored by the constructor; read inside get.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  public UseCaseModule_ProvideGetUserProfileUseCaseFactory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Fetches the repository on this call and routes through the static provide method so both entry
   * points construct the same way.
   */
  @Override
  public GetUserProfileUseCase get() {
    return provideGetUserProfileUseCase(userRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetUserProfileUseCaseFactory create(Provider<UserRepository> userRepositoryProvider) {
    return new UseCaseModule_ProvideGetUserProfileUseCaseFactory(userRepositoryProvider);
  }

  /**
   * Static path for callers holding a UserRepository; it skips the provider and calls the module's
   * INSTANCE.
   */
  public static GetUserProfileUseCase provideGetUserProfileUseCase(UserRepository userRepository) {
    return UseCaseModule.INSTANCE.provideGetUserProfileUseCase(userRepository);
  }
}
