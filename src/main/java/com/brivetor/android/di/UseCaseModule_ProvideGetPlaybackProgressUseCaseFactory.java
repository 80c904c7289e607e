/*
 * Makes GetPlaybackProgressUseCase objects on demand: get obtains a PlaybackRepository from the
 * stored provider and forwards it to UseCaseModule, deferring the repository lookup until a use
 * case is needed.
 */
package com.brivetor.android.di;

import com.brivetor.android.domain.repository.PlaybackRepository;
import com.brivetor.android.domain.usecase.player.GetPlaybackProgressUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideGetPlaybackProgressUseCaseFactory implements Factory<GetPlaybackProgressUseCase> {
  /**
   * Source of the PlaybackRepository; it is called inside get, not when the factory is
   * constructed.
   */
  private final Provider<PlaybackRepository> playbackRepositoryProvider;

  public UseCaseModule_ProvideGetPlaybackProgressUseCaseFactory(Provider<PlaybackRepository> playbackRepositoryProvider) {
    this.playbackRepositoryProvider = playbackRepositoryProvider;
  }

  /**
   * Evaluates the provider first, then calls the static provide method, so both entry points share
   * one construction rule.
   */
  @Override
  public GetPlaybackProgressUseCase get() {
    return provideGetPlaybackProgressUseCase(playbackRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetPlaybackProgressUseCaseFactory create(Provider<PlaybackRepository> playbackRepositoryProvider) {
    return new UseCaseModule_ProvideGetPlaybackProgressUseCaseFactory(playbackRepositoryProvider);
  }

  /**
   * Direct route for callers that already hold a PlaybackRepository; it bypasses the provider and
   * delegates to the module's INSTANCE.
   */
  public static GetPlaybackProgressUseCase provideGetPlaybackProgressUseCase(PlaybackRepository playbackRepository) {
    return UseCaseModule.INSTANCE.provideGetPlaybackProgressUseCase(playbackRepository);
  }
}
