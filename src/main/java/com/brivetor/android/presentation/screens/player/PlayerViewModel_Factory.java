/*
 * Creates PlayerViewModel instances from six providers. The player manager is passed first,
 * followed by use cases for content streams, live channels, channel categories, and saving and
 * reading playback progress. The factory keeps every provider unresolved. Each get() resolves them
 * in constructor order and hands them to newInstance. create wraps a set of providers without
 * resolving any of them, and newInstance alone calls the PlayerViewModel constructor.
 */
package com.brivetor.android.presentation.screens.player;

import com.brivetor.android.domain.usecase.content.GetContentStreamUseCase;
import com.brivetor.android.domain.usecase.content.GetLiveTVChannelsUseCase;
import com.brivetor.android.domain.usecase.content.GetTvChannelCategoriesUseCase;
import com.brivetor.android.domain.usecase.player.GetPlaybackProgressUseCase;
import com.brivetor.android.domain.usecase.player.SavePlaybackProgressUseCase;
import com.brivetor.android.presentation.player.ExoPlayerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  /**
   * Unlike EpisodicPlayerViewModel_Factory, where the player manager comes last, here it comes
   * first, matching the PlayerViewModel constructor.
   */
  private final Provider<ExoPlayerManager> exoPlayerManagerProvider;

  private final Provider<GetContentStreamUseCase> getContentStreamUseCaseProvider;

  private final Provider<GetLiveTVChannelsUseCase> getLiveTVChannelsUseCaseProvider;

  private final Provider<GetTvChannelCategoriesUseCase> getTvChannelCategoriesUseCaseProvider;

  /**
   * The save and read progress use cases are separate providers. Their order, save before read,
   * mirrors the constructor parameters and must stay in step with it.
   */
  private final Provider<SavePlaybackProgressUseCase> savePlaybackProgressUseCaseProvider;

  private final Provider<GetPlaybackProgressUseCase> getPlaybackProgressUseCaseProvider;

  public PlayerViewModel_Factory(Provider<ExoPlayerManager> exoPlayerManagerProvider,
      Provider<GetContentStreamUseCase> getContentStreamUseCaseProvider,
      Provider<GetLiveTVChannelsUseCase> getLiveTVChannelsUseCaseProvider,
      Provider<GetTvChannelCategoriesUseCase> getTvChannelCategoriesUseCaseProvider,
      Provider<SavePlaybackProgressUseCase> savePlaybackProgressUseCaseProvider,
      Provider<GetPlaybackProgressUseCase> getPlaybackProgressUseCaseProvider) {
    this.exoPlayerManagerProvider = exoPlayerManagerProvider;
    this.getContentStreamUseCaseProvider = getContentStreamUseCaseProvider;
    this.getLiveTVChannelsUseCaseProvider = getLiveTVChannelsUseCaseProvider;
    this.getTvChannelCategoriesUseCaseProvider = getTvChannelCategoriesUseCaseProvider;
    this.savePlaybackProgressUseCaseProvider = savePlaybackProgressUseCaseProvider;
    this.getPlaybackProgressUseCaseProvider = getPlaybackProgressUseCaseProvider;
  }

  @Override
  public PlayerViewModel get() {
    // All six providers are resolved on every call, left to right. An exception from any provider
    // stops creation before the constructor runs. Because the parameter types all differ, passing
    // them in the wrong order fails to compile.
    return newInstance(exoPlayerManagerProvider.get(), getContentStreamUseCaseProvider.get(), getLiveTVChannelsUseCaseProvider.get(), getTvChannelCategoriesUseCaseProvider.get(), savePlaybackProgressUseCaseProvider.get(), getPlaybackProgressUseCaseProvider.get());
  }

  public static PlayerViewModel_Factory create(
      Provider<ExoPlayerManager> exoPlayerManagerProvider,
      Provider<GetContentStreamUseCase> getContentStreamUseCaseProvider,
      Provider<GetLiveTVChannelsUseCase> getLiveTVChannelsUseCaseProvider,
      Provider<GetTvChannelCategoriesUseCase> getTvChannelCategoriesUseCaseProvider,
      Provider<SavePlaybackProgressUseCase> savePlaybackProgressUseCaseProvider,
      Provider<GetPlaybackProgressUseCase> getPlaybackProgressUseCaseProvider) {
    // Only stores the providers; nothing is built until get() is called on the returned factory.
    return new PlayerViewModel_Factory(exoPlayerManagerProvider, getContentStreamUseCaseProvider, getLiveTVChannelsUseCaseProvider, getTvChannelCategoriesUseCaseProvider, savePlaybackProgressUseCaseProvider, getPlaybackProgressUseCaseProvider);
  }

  public static PlayerViewModel newInstance(ExoPlayerManager exoPlayerManager,
      GetContentStreamUseCase getContentStreamUseCase,
      GetLiveTVChannelsUseCase getLiveTVChannelsUseCase,
      GetTvChannelCategoriesUseCase getTvChannelCategoriesUseCase,
      SavePlaybackProgressUseCase savePlaybackProgressUseCase,
      GetPlaybackProgressUseCase getPlaybackProgressUseCase) {
    // The six values reach the constructor unchanged, with no null check here.
    return new PlayerViewModel(exoPlayerManager, getContentStreamUseCase, getLiveTVChannelsUseCase, getTvChannelCategoriesUseCase, savePlaybackProgressUseCase, getPlaybackProgressUseCase);
  }
}
