/*
 * Supplies UpdateWatchProgressUseCase to Dagger. get() fetches a UserRepository from the stored
 * provider and passes it to UseCaseModule's provideUpdateWatchProgressUseCase. create() wraps a
 * provider in a new factory. The static method performs the module call without a factory
 * instance.
 */
package com.brivetor.android.di;

import com.brivetor.android.domain.repository.UserRepository;
import com.brivetor.android.domain.usecase.user.UpdateWatchProgressUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideUpdateWatchProgressUseCaseFactory implements Factory<UpdateWatchProgressUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  public UseCaseModule_ProvideUpdateWatchProgressUseCaseFactory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public UpdateWatchProgressUseCase get() {
    // The UserRepository is fetched per call rather than stored, so each get() sees whatever the
    // provider returns at that moment.
    return provideUpdateWatchProgressUseCase(userRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideUpdateWatchProgressUseCaseFactory create(Provider<UserRepository> userRepositoryProvider) {
    return new UseCaseModule_ProvideUpdateWatchProgressUseCaseFactory(userRepositoryProvider);
  }

  public static UpdateWatchProgressUseCase provideUpdateWatchProgressUseCase(UserRepository userRepository) {
    return UseCaseModule.INSTANCE.provideUpdateWatchProgressUseCase(userRepository);
  }
}
