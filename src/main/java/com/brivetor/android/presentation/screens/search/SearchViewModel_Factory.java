/*
 * Builds SearchViewModel objects from two providers, a SearchContentUseCase and an ErrorHandler.
 * The providers are stored at construction and only resolved when get() runs. get() then
 * constructs the view model through newInstance, the single call site of the SearchViewModel
 * constructor.
 */
package com.brivetor.android.presentation.screens.search;

import com.brivetor.android.core.error.ErrorHandler;
import com.brivetor.android.domain.usecase.content.SearchContentUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<SearchContentUseCase> searchContentUseCaseProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public SearchViewModel_Factory(Provider<SearchContentUseCase> searchContentUseCaseProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.searchContentUseCaseProvider = searchContentUseCaseProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public SearchViewModel get() {
    // Asks for the search use case before the error handler. If the first provider throws, the
    // second is not called. Each call returns a new SearchViewModel.
    return newInstance(searchContentUseCaseProvider.get(), errorHandlerProvider.get());
  }

  public static SearchViewModel_Factory create(
      Provider<SearchContentUseCase> searchContentUseCaseProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new SearchViewModel_Factory(searchContentUseCaseProvider, errorHandlerProvider);
  }

  /**
   * Direct construction path for callers that already hold both dependencies.
   */
  public static SearchViewModel newInstance(SearchContentUseCase searchContentUseCase,
      ErrorHandler errorHandler) {
    return new SearchViewModel(searchContentUseCase, errorHandler);
  }
}
