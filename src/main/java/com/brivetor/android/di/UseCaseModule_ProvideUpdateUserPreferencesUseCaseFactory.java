/*
 * Supplies UpdateUserPreferencesUseCase to Dagger. get() takes a fresh UserRepository from the
 * stored provider on every call and delegates construction to UseCaseModule's
 * provideUpdateUserPreferencesUseCase. create() builds the factory from a provider. The static
 * method does the same delegation for a repository the caller already holds.
 */
package com.brivetor.android.di;

import com.brivetor.android.domain.repository.UserRepository;
import com.brivetor.android.domain.usecase.user.UpdateUserPreferencesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideUpdateUserPreferencesUseCaseFactory implements Factory<UpdateUserPreferencesUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  public UseCaseModule_ProvideUpdateUserPreferencesUseCaseFactory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public UpdateUserPreferencesUseCase get() {
    // The repository lookup is deferred to this call, so constructing the factory does not resolve
    // UserRepository.
    return provideUpdateUserPreferencesUseCase(userRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideUpdateUserPreferencesUseCaseFactory create(Provider<UserRepository> userRepositoryProvider) {
    return new UseCaseModule_ProvideUpdateUserPreferencesUseCaseFactory(userRepositoryProvider);
  }

  public static UpdateUserPreferencesUseCase provideUpdateUserPreferencesUseCase(UserRepository userRepository) {
    return UseCaseModule.INSTANCE.provideUpdateUserPreferencesUseCase(userRepository);
  }
}
