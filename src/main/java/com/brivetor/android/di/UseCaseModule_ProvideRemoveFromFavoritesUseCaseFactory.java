/*
 * Yields RemoveFromFavoritesUseCase objects: get obtains a UserRepository from its provider and
 * forwards it to UseCaseModule, so the repository dependency is resolved lazily, only at the
 * moment a use case is requested.
 */
package com.brivetor.android.di;

import com.brivetor.android.domain.repository.UserRepository;
import com.brivetor.android.domain.usecase.user.RemoveFromFavoritesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideRemoveFromFavoritesUseCaseFactory implements Factory<RemoveFromFavoritesUseCase> {
  /**
   * The constructor only stores this provider; it is queried inside get.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  public UseCaseModule_ProvideRemoveFromFavoritesUseCaseFactory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Fetches the repository on this call and passes it through the static provide method, so both
   * entry points share one construction path.
   */
  @Override
  public RemoveFromFavoritesUseCase get() {
    return provideRemoveFromFavoritesUseCase(userRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideRemoveFromFavoritesUseCaseFactory create(Provider<UserRepository> userRepositoryProvider) {
    return new UseCaseModule_ProvideRemoveFromFavoritesUseCaseFactory(userRepositoryProvider);
  }

  /**
   * Builds the use case from a UserRepository already at hand, bypassing the provider and
   * delegating to the module's shared INSTANCE.
   */
  public static RemoveFromFavoritesUseCase provideRemoveFromFavoritesUseCase(UserRepository userRepository) {
    return UseCaseModule.INSTANCE.provideRemoveFromFavoritesUseCase(userRepository);
  }
}
