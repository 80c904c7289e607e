/*
 * Supplies SeasonDetailViewModel objects that wrap a single GetSeasonEpisodesUseCase. The use case
 * is taken from its provider only when get() runs, then passed to newInstance.
 */
package com.brivetor.android.presentation.screens.season;

import com.brivetor.android.domain.usecase.series.GetSeasonEpisodesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeasonDetailViewModel_Factory implements Factory<SeasonDetailViewModel> {
  private final Provider<GetSeasonEpisodesUseCase> getSeasonEpisodesUseCaseProvider;

  public SeasonDetailViewModel_Factory(
      Provider<GetSeasonEpisodesUseCase> getSeasonEpisodesUseCaseProvider) {
    this.getSeasonEpisodesUseCaseProvider = getSeasonEpisodesUseCaseProvider;
  }

  @Override
  public SeasonDetailViewModel get() {
    // The provider is asked again on each call, and each call constructs a new view model.
    return newInstance(getSeasonEpisodesUseCaseProvider.get());
  }

  public static SeasonDetailViewModel_Factory create(
      Provider<GetSeasonEpisodesUseCase> getSeasonEpisodesUseCaseProvider) {
    return new SeasonDetailViewModel_Factory(getSeasonEpisodesUseCaseProvider);
  }

  /**
   * Static construction path shared with get(), usable without a factory instance.
   */
  public static SeasonDetailViewModel newInstance(GetSeasonEpisodesUseCase getSeasonEpisodesUseCase) {
    return new SeasonDetailViewModel(getSeasonEpisodesUseCase);
  }
}
