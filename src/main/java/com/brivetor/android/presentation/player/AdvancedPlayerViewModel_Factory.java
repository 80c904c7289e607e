/*
 * Builds AdvancedPlayerViewModel for Dagger from five dependencies: use cases for content details,
 * stream lookup and watch-progress updates, the player's ExoPlayerManager and an ErrorHandler. The
 * providers are stored untouched, so making the factory resolves nothing. get() resolves all five
 * and passes them to newInstance, which calls the constructor. create is the static way to make a
 * factory from the same providers.
 */
package com.brivetor.android.presentation.player;

import com.brivetor.android.core.error.ErrorHandler;
import com.brivetor.android.domain.usecase.content.GetContentDetailsUseCase;
import com.brivetor.android.domain.usecase.content.GetContentStreamUseCase;
import com.brivetor.android.domain.usecase.user.UpdateWatchProgressUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdvancedPlayerViewModel_Factory implements Factory<AdvancedPlayerViewModel> {
  private final Provider<GetContentDetailsUseCase> getContentDetailsUseCaseProvider;

  private final Provider<GetContentStreamUseCase> getContentStreamUseCaseProvider;

  private final Provider<UpdateWatchProgressUseCase> updateWatchProgressUseCaseProvider;

  /**
   * ExoPlayerManager_Factory builds this type from six dependencies, including its own DrmHelper.
   */
  private final Provider<ExoPlayerManager> exoPlayerManagerProvider;

  /**
   * This is the core.error ErrorHandler, a different type from the core.utils one that the auth
   * screen view models take.
   */
  private final Provider<ErrorHandler> errorHandlerProvider;

  public AdvancedPlayerViewModel_Factory(
      Provider<GetContentDetailsUseCase> getContentDetailsUseCaseProvider,
      Provider<GetContentStreamUseCase> getContentStreamUseCaseProvider,
      Provider<UpdateWatchProgressUseCase> updateWatchProgressUseCaseProvider,
      Provider<ExoPlayerManager> exoPlayerManagerProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.getContentDetailsUseCaseProvider = getContentDetailsUseCaseProvider;
    this.getContentStreamUseCaseProvider = getContentStreamUseCaseProvider;
    this.updateWatchProgressUseCaseProvider = updateWatchProgressUseCaseProvider;
    this.exoPlayerManagerProvider = exoPlayerManagerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public AdvancedPlayerViewModel get() {
    // Providers are resolved left to right in constructor order; if one throws, the later ones are
    // never asked and no view model is made.
    return newInstance(getContentDetailsUseCaseProvider.get(), getContentStreamUseCaseProvider.get(), updateWatchProgressUseCaseProvider.get(), exoPlayerManagerProvider.get(), errorHandlerProvider.get());
  }

  public static AdvancedPlayerViewModel_Factory create(
      Provider<GetContentDetailsUseCase> getContentDetailsUseCaseProvider,
      Provider<GetContentStreamUseCase> getContentStreamUseCaseProvider,
      Provider<UpdateWatchProgressUseCase> updateWatchProgressUseCaseProvider,
      Provider<ExoPlayerManager> exoPlayerManagerProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new AdvancedPlayerViewModel_Factory(getContentDetailsUseCaseProvider, getContentStreamUseCaseProvider, updateWatchProgressUseCaseProvider, exoPlayerManagerProvider, errorHandlerProvider);
  }

  /**
   * Arguments go to the constructor by position, so their order must stay in step with it.
   */
  public static AdvancedPlayerViewModel newInstance(
      GetContentDetailsUseCase getContentDetailsUseCase,
      GetContentStreamUseCase getContentStreamUseCase,
      UpdateWatchProgressUseCase updateWatchProgressUseCase, ExoPlayerManager exoPlayerManager,
      ErrorHandler errorHandler) {
    return new AdvancedPlayerViewModel(getContentDetailsUseCase, getContentStreamUseCase, updateWatchProgressUseCase, exoPlayerManager, errorHandler);
  }
}
