/*
 * Produces GetFavoritesUseCase by taking a UserRepository from the stored provider and giving it
 * to UseCaseModule's provide method; the repository is looked up only when get is called.
 */
package com.brivetor.android.di;

import com.brivetor.android.domain.repository.UserRepository;
import com.brivetor.android.domain.usecase.user.GetFavoritesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideGetFavoritesUseCaseFactory implements Factory<GetFavoritesUseCase> {
  /**
   * Read only inside get, never at construction.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  public UseCaseModule_ProvideGetFavoritesUseCaseFactory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Resolves the repository first, then delegates to the static method so both entry points
   * construct the same way.
   */
  @Override
  public GetFavoritesUseCase get() {
    return provideGetFavoritesUseCase(userRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetFavoritesUseCaseFactory create(Provider<UserRepository> userRepositoryProvider) {
    return new UseCaseModule_ProvideGetFavoritesUseCaseFactory(userRepositoryProvider);
  }

  /**
   * Direct entry for callers that already own a UserRepository, bypassing the provider.
   */
  public static GetFavoritesUseCase provideGetFavoritesUseCase(UserRepository userRepository) {
    return UseCaseModule.INSTANCE.provideGetFavoritesUseCase(userRepository);
  }
}
