/*
 * Produces SavePlaybackProgressUseCase on request by pulling a PlaybackRepository from the held
 * provider and passing it to UseCaseModule's provide method, so the repository is not resolved
 * until get is invoked rather than when the factory is created.
 */
package com.brivetor.android.di;

import com.brivetor.android.domain.repository.PlaybackRepository;
import com.brivetor.android.domain.usecase.player.SavePlaybackProgressUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideSavePlaybackProgressUseCaseFactory implements Factory<SavePlaybackProgressUseCase> {
  /**
   * Source of the PlaybackRepository; it is called once for each get call and otherwise left
   * untouched after the constructor stores it.
   */
  private final Provider<PlaybackRepository> playbackRepositoryProvider;

  public UseCaseModule_ProvideSavePlaybackProgressUseCaseFactory(Provider<PlaybackRepository> playbackRepositoryProvider) {
    this.playbackRepositoryProvider = playbackRepositoryProvider;
  }

  /**
   * Evaluates the provider first, then calls the static method below, so provider-based and direct
   * callers get the same construction.
   */
  @Override
  public SavePlaybackProgressUseCase get() {
    return provideSavePlaybackProgressUseCase(playbackRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideSavePlaybackProgressUseCaseFactory create(Provider<PlaybackRepository> playbackRepositoryProvider) {
    return new UseCaseModule_ProvideSavePlaybackProgressUseCaseFactory(playbackRepositoryProvider);
  }

  /**
   * Direct route for callers that already hold a PlaybackRepository; it needs no provider and
   * delegates straight to the module's shared INSTANCE.
   */
  public static SavePlaybackProgressUseCase provideSavePlaybackProgressUseCase(PlaybackRepository playbackRepository) {
    return UseCaseModule.INSTANCE.provideSavePlaybackProgressUseCase(playbackRepository);
  }
}
