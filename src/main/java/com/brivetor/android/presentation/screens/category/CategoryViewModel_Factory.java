package com.brivetor.android.presentation.screens.category;

import com.brivetor.android.core.error.ErrorHandler;
import com.brivetor.android.domain.usecase.content.GetCategoriesUseCase;
import com.brivetor.android.domain.usecase.content.GetContentByCategoryUseCase;
import com.brivetor.android.domain.usecase.content.SearchContentUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CategoryViewModel_Factory implements Factory<CategoryViewModel> {
  // Each field is read on every get() call, not once, so each new view model gets whatever its
  // Provider returns at that moment.
  private final Provider<GetContentByCategoryUseCase> getContentByCategoryUseCaseProvider;

  private final Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider;

  private final Provider<SearchContentUseCase> searchContentUseCaseProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  // The order of the arguments must match the order that create and get() use, because all four
  // providers share the same shape of call site.
  public CategoryViewModel_Factory(
      Provider<GetContentByCategoryUseCase> getContentByCategoryUseCaseProvider,
      Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider,
      Provider<SearchContentUseCase> searchContentUseCaseProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.getContentByCategoryUseCaseProvider = getContentByCategoryUseCaseProvider;
    this.getCategoriesUseCaseProvider = getCategoriesUseCaseProvider;
    this.searchContentUseCaseProvider = searchContentUseCaseProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public CategoryViewModel get() {
    // The providers are read from left to right in constructor order, so if one of them throws, no
    // view model is built.
    return newInstance(getContentByCategoryUseCaseProvider.get(), getCategoriesUseCaseProvider.get(), searchContentUseCaseProvider.get(), errorHandlerProvider.get());
  }

  // Static factory that gives the same result as calling the constructor directly.
  public static CategoryViewModel_Factory create(
      Provider<GetContentByCategoryUseCase> getContentByCategoryUseCaseProvider,
      Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider,
      Provider<SearchContentUseCase> searchContentUseCaseProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new CategoryViewModel_Factory(getContentByCategoryUseCaseProvider, getCategoriesUseCaseProvider, searchContentUseCaseProvider, errorHandlerProvider);
  }

  // Does no lookup of its own and passes its arguments straight to the CategoryViewModel
  // constructor.
  public static CategoryViewModel newInstance(GetContentByCategoryUseCase getContentByCategoryUseCase,
      GetCategoriesUseCase getCategoriesUseCase, SearchContentUseCase searchContentUseCase,
      ErrorHandler errorHandler) {
    return new CategoryViewModel(getContentByCategoryUseCase, getCategoriesUseCase, searchContentUseCase, errorHandler);
  }
}
