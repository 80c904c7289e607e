/*
 * Creates LiveTVViewModel instances from a single provider of the live TV channels use case. get()
 * resolves that provider on each call and passes the result to newInstance. create only wraps the
 * provider and does not resolve it.
 */
package com.brivetor.android.presentation.screens.livetv;

import com.brivetor.android.domain.usecase.content.GetLiveTVChannelsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveTVViewModel_Factory implements Factory<LiveTVViewModel> {
  private final Provider<GetLiveTVChannelsUseCase> getLiveTVChannelsUseCaseProvider;

  public LiveTVViewModel_Factory(Provider<GetLiveTVChannelsUseCase> getLiveTVChannelsUseCaseProvider) {
    this.getLiveTVChannelsUseCaseProvider = getLiveTVChannelsUseCaseProvider;
  }

  @Override
  public LiveTVViewModel get() {
    return newInstance(getLiveTVChannelsUseCaseProvider.get());
  }

  public static LiveTVViewModel_Factory create(
      Provider<GetLiveTVChannelsUseCase> getLiveTVChannelsUseCaseProvider) {
    return new LiveTVViewModel_Factory(getLiveTVChannelsUseCaseProvider);
  }

  public static LiveTVViewModel newInstance(GetLiveTVChannelsUseCase getLiveTVChannelsUseCase) {
    // The use case reaches the constructor unchanged; no check is made on it here.
    return new LiveTVViewModel(getLiveTVChannelsUseCase);
  }
}
