/*
 * Builds ChannelPreviewViewModel objects for Dagger from a GetContentStreamUseCase provider. get()
 * resolves the provider on every call and passes the use case to newInstance, which just runs the
 * constructor; create wraps a provider in a new factory without resolving it.
 */
package com.brivetor.android.presentation.components.livetv.v2;

import com.brivetor.android.domain.usecase.content.GetContentStreamUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelPreviewViewModel_Factory implements Factory<ChannelPreviewViewModel> {
  private final Provider<GetContentStreamUseCase> getContentStreamUseCaseProvider;

  public ChannelPreviewViewModel_Factory(
      Provider<GetContentStreamUseCase> getContentStreamUseCaseProvider) {
    this.getContentStreamUseCaseProvider = getContentStreamUseCaseProvider;
  }

  @Override
  public ChannelPreviewViewModel get() {
    // A new view model per call; sharing of the use case depends on how its provider is bound.
    return newInstance(getContentStreamUseCaseProvider.get());
  }

  public static ChannelPreviewViewModel_Factory create(
      Provider<GetContentStreamUseCase> getContentStreamUseCaseProvider) {
    return new ChannelPreviewViewModel_Factory(getContentStreamUseCaseProvider);
  }

  /**
   * Direct constructor call for callers already holding the use case; no null check.
   */
  public static ChannelPreviewViewModel newInstance(
      GetContentStreamUseCase getContentStreamUseCase) {
    return new ChannelPreviewViewModel(getContentStreamUseCase);
  }
}
