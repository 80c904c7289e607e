package com.brivetor.android.presentation.screens.detail;

import com.brivetor.android.core.error.ErrorHandler;
import com.brivetor.android.domain.usecase.content.GetContentDetailsUseCase;
import com.brivetor.android.domain.usecase.user.AddToFavoritesUseCase;
import com.brivetor.android.domain.usecase.user.GetWatchProgressUseCase;
import com.brivetor.android.domain.usecase.user.IsFavoriteUseCase;
import com.brivetor.android.domain.usecase.user.RemoveFromFavoritesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ContentDetailViewModel_Factory implements Factory<ContentDetailViewModel> {
  // Each of the six provider fields is read once per get() call.
  private final Provider<GetContentDetailsUseCase> getContentDetailsUseCaseProvider;

  private final Provider<IsFavoriteUseCase> isFavoriteUseCaseProvider;

  // The add and remove favourite providers are kept apart, so the view model receives two separate
  // use-case objects rather than one toggle.
  private final Provider<AddToFavoritesUseCase> addToFavoritesUseCaseProvider;

  private final Provider<RemoveFromFavoritesUseCase> removeFromFavoritesUseCaseProvider;

  private final Provider<GetWatchProgressUseCase> getWatchProgressUseCaseProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  // The parameter order here fixes the order that get() reads the providers in.
  public ContentDetailViewModel_Factory(
      Provider<GetContentDetailsUseCase> getContentDetailsUseCaseProvider,
      Provider<IsFavoriteUseCase> isFavoriteUseCaseProvider,
      Provider<AddToFavoritesUseCase> addToFavoritesUseCaseProvider,
      Provider<RemoveFromFavoritesUseCase> removeFromFavoritesUseCaseProvider,
      Provider<GetWatchProgressUseCase> getWatchProgressUseCaseProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.getContentDetailsUseCaseProvider = getContentDetailsUseCaseProvider;
    this.isFavoriteUseCaseProvider = isFavoriteUseCaseProvider;
    this.addToFavoritesUseCaseProvider = addToFavoritesUseCaseProvider;
    this.removeFromFavoritesUseCaseProvider = removeFromFavoritesUseCaseProvider;
    this.getWatchProgressUseCaseProvider = getWatchProgressUseCaseProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public ContentDetailViewModel get() {
    // The providers are read from left to right. An exception from any of them stops construction,
    // and providers before it have already been called by then.
    return newInstance(getContentDetailsUseCaseProvider.get(), isFavoriteUseCaseProvider.get(), addToFavoritesUseCaseProvider.get(), removeFromFavoritesUseCaseProvider.get(), getWatchProgressUseCaseProvider.get(), errorHandlerProvider.get());
  }

  // Static factory that gives the same result as calling the constructor.
  public static ContentDetailViewModel_Factory create(
      Provider<GetContentDetailsUseCase> getContentDetailsUseCaseProvider,
      Provider<IsFavoriteUseCase> isFavoriteUseCaseProvider,
      Provider<AddToFavoritesUseCase> addToFavoritesUseCaseProvider,
      Provider<RemoveFromFavoritesUseCase> removeFromFavoritesUseCaseProvider,
      Provider<GetWatchProgressUseCase> getWatchProgressUseCaseProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    // Forwards the six providers in the same order as the constructor.
    return new ContentDetailViewModel_Factory(getContentDetailsUseCaseProvider, isFavoriteUseCaseProvider, addToFavoritesUseCaseProvider, removeFromFavoritesUseCaseProvider, getWatchProgressUseCaseProvider, errorHandlerProvider);
  }

  // Does no provider lookup and passes its arguments straight to the ContentDetailViewModel
  // constructor.
  public static ContentDetailViewModel newInstance(
      GetContentDetailsUseCase getContentDetailsUseCase, IsFavoriteUseCase isFavoriteUseCase,
      AddToFavoritesUseCase addToFavoritesUseCase,
      RemoveFromFavoritesUseCase removeFromFavoritesUseCase,
      GetWatchProgressUseCase getWatchProgressUseCase, ErrorHandler errorHandler) {
    return new ContentDetailViewModel(getContentDetailsUseCase, isFavoriteUseCase, addToFavoritesUseCase, removeFromFavoritesUseCase, getWatchProgressUseCase, errorHandler);
  }
}
