/*
 * Supplies IsFavoriteUseCase by drawing a UserRepository from the stored provider and handing it
 * to UseCaseModule, deferring repository resolution until get runs.
 */
package com.brivetor.android.di;

import com.brivetor.android.domain.repository.UserRepository;
import com.brivetor.android.domain.usecase.user.IsFavoriteUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideIsFavoriteUseCaseFactory implements Factory<IsFavoriteUseCase> {
  /**
   * Stored by the constructor and read only inside get.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  public UseCaseModule_ProvideIsFavoriteUseCaseFactory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Fetches the repository on this call, then routes it through the static provide method so both
   * callers construct alike.
   */
  @Override
  public IsFavoriteUseCase get() {
    return provideIsFavoriteUseCase(userRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideIsFavoriteUseCaseFactory create(Provider<UserRepository> userRepositoryProvider) {
    return new UseCaseModule_ProvideIsFavoriteUseCaseFactory(userRepositoryProvider);
  }

  /**
   * Direct path for callers that already own a UserRepository, bypassing the provider.
   */
  public static IsFavoriteUseCase provideIsFavoriteUseCase(UserRepository userRepository) {
    return UseCaseModule.INSTANCE.provideIsFavoriteUseCase(userRepository);
  }
}
