package com.brivetor.android.presentation.screens.events;

import com.brivetor.android.domain.usecase.content.GetCategoriesUseCase;
import com.brivetor.android.domain.usecase.content.GetContentByCategoryUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EventsViewModel_Factory implements Factory<EventsViewModel> {
  private final Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider;

  private final Provider<GetContentByCategoryUseCase> getContentByCategoryUseCaseProvider;

  // The parameter order, categories then content, is the same one that create, get and newInstance
  // use.
  public EventsViewModel_Factory(
      Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider,
      Provider<GetContentByCategoryUseCase> getContentByCategoryUseCaseProvider) {
    this.getCategoriesUseCaseProvider = getCategoriesUseCaseProvider;
    this.getContentByCategoryUseCaseProvider = getContentByCategoryUseCaseProvider;
  }

  @Override
  public EventsViewModel get() {
    // The categories provider is read before the content provider, so an exception from the first
    // means the second is never called.
    return newInstance(getCategoriesUseCaseProvider.get(), getContentByCategoryUseCaseProvider.get());
  }

  public static EventsViewModel_Factory create(
      Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider,
      Provider<GetContentByCategoryUseCase> getContentByCategoryUseCaseProvider) {
    return new EventsViewModel_Factory(getCategoriesUseCaseProvider, getContentByCategoryUseCaseProvider);
  }

  // Does no lookup and passes both use cases straight to the EventsViewModel constructor.
  public static EventsViewModel newInstance(GetCategoriesUseCase getCategoriesUseCase,
      GetContentByCategoryUseCase getContentByCategoryUseCase) {
    return new EventsViewModel(getCategoriesUseCase, getContentByCategoryUseCase);
  }
}
