/*
 * Produces AddToFavoritesUseCase objects: get asks the stored provider for a UserRepository and
 * passes it to UseCaseModule's provide method, deferring the repository lookup until a use case is
 * needed.
 */
package com.brivetor.android.di;

import com.brivetor.android.domain.repository.UserRepository;
import com.brivetor.android.domain.usecase.user.AddToFavoritesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideAddToFavoritesUseCaseFactory implements Factory<AddToFavoritesUseCase> {
  /**
   * Stored untouched by the constructor; read only inside get.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  public UseCaseModule_ProvideAddToFavoritesUseCaseFactory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Resolves the repository, then delegates to the static method below, so provider and direct
   * callers get identical construction.
   */
  @Override
  public AddToFavoritesUseCase get() {
    return provideAddToFavoritesUseCase(userRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideAddToFavoritesUseCaseFactory create(Provider<UserRepository> userRepositoryProvider) {
    return new UseCaseModule_ProvideAddToFavoritesUseCaseFactory(userRepositoryProvider);
  }

  /**
   * Direct entry point that bypasses the provider when a UserRepository is already at hand.
   */
  public static AddToFavoritesUseCase provideAddToFavoritesUseCase(UserRepository userRepository) {
    return UseCaseModule.INSTANCE.provideAddToFavoritesUseCase(userRepository);
  }
}
