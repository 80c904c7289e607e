/*
 * Creates EpisodicPlayerViewModel instances from five providers: four use cases and the player
 * manager. The factory stores the providers unresolved. Each get() resolves them in constructor
 * order and passes them to newInstance, which alone calls the constructor. Because every get()
 * resolves the providers again, whether two ViewModels share one ExoPlayerManager depends on how
 * that binding is scoped in the graph.
 */
package com.brivetor.android.presentation.screens.player;

import com.brivetor.android.domain.usecase.content.GetContentDetailsUseCase;
import com.brivetor.android.domain.usecase.series.GetEpisodeStreamUseCase;
import com.brivetor.android.domain.usecase.series.GetSeriesDetailsByContentIdUseCase;
import com.brivetor.android.domain.usecase.user.UpdateWatchProgressUseCase;
import com.brivetor.android.presentation.player.ExoPlayerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EpisodicPlayerViewModel_Factory implements Factory<EpisodicPlayerViewModel> {
  private final Provider<GetContentDetailsUseCase> getContentDetailsUseCaseProvider;

  /**
   * This field holds the provider for GetSeriesDetailsByContentIdUseCase and is passed second to
   * the constructor.
   */
  private final Provider<GetSeriesDetailsByContentIdUseCase> getSeriesDetailsUseCaseProvider;

  private final Provider<GetEpisodeStreamUseCase> getEpisodeStreamUseCaseProvider;

  private final Provider<UpdateWatchProgressUseCase> updateWatchProgressUseCaseProvider;

  /**
   * The player manager is the only dependency that is not a use case; it comes last here, matching
   * the EpisodicPlayerViewModel constructor.
   */
  private final Provider<ExoPlayerManager> exoPlayerManagerProvider;

  public EpisodicPlayerViewModel_Factory(
      Provider<GetContentDetailsUseCase> getContentDetailsUseCaseProvider,
      Provider<GetSeriesDetailsByContentIdUseCase> getSeriesDetailsUseCaseProvider,
      Provider<GetEpisodeStreamUseCase> getEpisodeStreamUseCaseProvider,
      Provider<UpdateWatchProgressUseCase> updateWatchProgressUseCaseProvider,
      Provider<ExoPlayerManager> exoPlayerManagerProvider) {
    this.getContentDetailsUseCaseProvider = getContentDetailsUseCaseProvider;
    this.getSeriesDetailsUseCaseProvider = getSeriesDetailsUseCaseProvider;
    this.getEpisodeStreamUseCaseProvider = getEpisodeStreamUseCaseProvider;
    this.updateWatchProgressUseCaseProvider = updateWatchProgressUseCaseProvider;
    this.exoPlayerManagerProvider = exoPlayerManagerProvider;
  }

  @Override
  public EpisodicPlayerViewModel get() {
    // Providers are resolved left to right. If one throws, the later providers are not asked and
    // no ViewModel is created. The five argument types are distinct, so a swapped argument order
    // would not compile.
    return newInstance(getContentDetailsUseCaseProvider.get(), getSeriesDetailsUseCaseProvider.get(), getEpisodeStreamUseCaseProvider.get(), updateWatchProgressUseCaseProvider.get(), exoPlayerManagerProvider.get());
  }

  public static EpisodicPlayerViewModel_Factory create(
      Provider<GetContentDetailsUseCase> getContentDetailsUseCaseProvider,
      Provider<GetSeriesDetailsByContentIdUseCase> getSeriesDetailsUseCaseProvider,
      Provider<GetEpisodeStreamUseCase> getEpisodeStreamUseCaseProvider,
      Provider<UpdateWatchProgressUseCase> updateWatchProgressUseCaseProvider,
      Provider<ExoPlayerManager> exoPlayerManagerProvider) {
    // Only wraps the providers; no dependency is built until get() is called on the returned
    // factory.
    return new EpisodicPlayerViewModel_Factory(getContentDetailsUseCaseProvider, getSeriesDetailsUseCaseProvider, getEpisodeStreamUseCaseProvider, updateWatchProgressUseCaseProvider, exoPlayerManagerProvider);
  }

  public static EpisodicPlayerViewModel newInstance(GetContentDetailsUseCase getContentDetailsUseCase,
      GetSeriesDetailsByContentIdUseCase getSeriesDetailsUseCase,
      GetEpisodeStreamUseCase getEpisodeStreamUseCase,
      UpdateWatchProgressUseCase updateWatchProgressUseCase, ExoPlayerManager exoPlayerManager) {
    // Arguments pass straight to the constructor with no validation here.
    return new EpisodicPlayerViewModel(getContentDetailsUseCase, getSeriesDetailsUseCase, getEpisodeStreamUseCase, updateWatchProgressUseCase, exoPlayerManager);
  }
}
