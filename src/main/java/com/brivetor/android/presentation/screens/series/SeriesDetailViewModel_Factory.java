/*
 * Builds SeriesDetailViewModel objects from a GetSeriesDetailsByContentIdUseCase provider and a
 * GetContentDetailsUseCase provider. Both providers are stored at construction and only resolved
 * in get(), series lookup first. newInstance then calls the constructor, and it is also the path
 * for callers who already hold both use cases.
 */
package com.brivetor.android.presentation.screens.series;

import com.brivetor.android.domain.usecase.content.GetContentDetailsUseCase;
import com.brivetor.android.domain.usecase.series.GetSeriesDetailsByContentIdUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Lets a container obtain a SeriesDetailViewModel through get() without knowing its dependencies.
 * The field order follows the view model's constructor.
 */
public final class SeriesDetailViewModel_Factory implements Factory<SeriesDetailViewModel> {
  private final Provider<GetSeriesDetailsByContentIdUseCase> getSeriesDetailsByContentIdUseCaseProvider;

  private final Provider<GetContentDetailsUseCase> getContentDetailsUseCaseProvider;

  public SeriesDetailViewModel_Factory(
      Provider<GetSeriesDetailsByContentIdUseCase> getSeriesDetailsByContentIdUseCaseProvider,
      Provider<GetContentDetailsUseCase> getContentDetailsUseCaseProvider) {
    // The providers are stored without being called, so creating the factory resolves nothing.
    this.getSeriesDetailsByContentIdUseCaseProvider = getSeriesDetailsByContentIdUseCaseProvider;
    this.getContentDetailsUseCaseProvider = getContentDetailsUseCaseProvider;
  }

  @Override
  public SeriesDetailViewModel get() {
    // Resolves both providers again on each call and constructs a new view model. If the first
    // provider throws, the second is never asked.
    return newInstance(getSeriesDetailsByContentIdUseCaseProvider.get(), getContentDetailsUseCaseProvider.get());
  }

  public static SeriesDetailViewModel_Factory create(
      Provider<GetSeriesDetailsByContentIdUseCase> getSeriesDetailsByContentIdUseCaseProvider,
      Provider<GetContentDetailsUseCase> getContentDetailsUseCaseProvider) {
    return new SeriesDetailViewModel_Factory(getSeriesDetailsByContentIdUseCaseProvider, getContentDetailsUseCaseProvider);
  }

  /**
   * Single call site of the SeriesDetailViewModel constructor, used by get() and by callers that
   * pass ready use cases.
   */
  public static SeriesDetailViewModel newInstance(
      GetSeriesDetailsByContentIdUseCase getSeriesDetailsByContentIdUseCase,
      GetContentDetailsUseCase getContentDetailsUseCase) {
    return new SeriesDetailViewModel(getSeriesDetailsByContentIdUseCase, getContentDetailsUseCase);
  }
}
