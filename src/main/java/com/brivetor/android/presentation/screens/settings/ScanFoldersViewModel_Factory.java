/*
 * Builds ScanFoldersViewModel instances for Dagger from two providers, one for a content
 * repository and one for an error handler. Each get call pulls a value from both and passes them
 * to newInstance, which calls the view model constructor, so every call yields a new view model.
 */
package com.brivetor.android.presentation.screens.settings;

import com.brivetor.android.core.error.ErrorHandler;
import com.brivetor.android.domain.repository.ContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanFoldersViewModel_Factory implements Factory<ScanFoldersViewModel> {
  private final Provider<ContentRepository> contentRepositoryProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public ScanFoldersViewModel_Factory(Provider<ContentRepository> contentRepositoryProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public ScanFoldersViewModel get() {
    // The repository is requested before the error handler. Neither is cached, so each call
    // receives whatever its provider returns at that moment.
    return newInstance(contentRepositoryProvider.get(), errorHandlerProvider.get());
  }

  public static ScanFoldersViewModel_Factory create(
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new ScanFoldersViewModel_Factory(contentRepositoryProvider, errorHandlerProvider);
  }

  /**
   * Builds the view model directly from existing dependencies, skipping the providers.
   */
  public static ScanFoldersViewModel newInstance(ContentRepository contentRepository,
      ErrorHandler errorHandler) {
    return new ScanFoldersViewModel(contentRepository, errorHandler);
  }
}
