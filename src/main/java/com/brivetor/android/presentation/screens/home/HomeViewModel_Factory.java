/*
 * Builds HomeViewModel instances for Dagger's object graph. The factory holds one Provider for
 * each of the ViewModel's six constructor dependencies. Each get() call asks every provider for a
 * value and hands the six results, in constructor order, to newInstance. The static create method
 * only wraps the providers, so no dependency is built until get() runs. newInstance is the one
 * place that calls the HomeViewModel constructor, so code that already holds the dependencies can
 * build a ViewModel without any providers.
 */
package com.brivetor.android.presentation.screens.home;

import com.brivetor.android.core.error.ErrorHandler;
import com.brivetor.android.domain.usecase.content.GetCategoriesUseCase;
import com.brivetor.android.domain.usecase.content.GetContentByCategoryUseCase;
import com.brivetor.android.domain.usecase.content.GetContentSectionsUseCase;
import com.brivetor.android.domain.usecase.content.GetFeaturedContentUseCase;
import com.brivetor.android.domain.usecase.user.GetContinueWatchingUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Providers are kept unresolved. Whether a later get() returns a shared object or a new one
   * depends on how the graph scopes that binding, not on this class.
   */
  private final Provider<GetFeaturedContentUseCase> getFeaturedContentUseCaseProvider;

  private final Provider<GetContentSectionsUseCase> getContentSectionsUseCaseProvider;

  private final Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider;

  private final Provider<GetContentByCategoryUseCase> getContentByCategoryUseCaseProvider;

  private final Provider<GetContinueWatchingUseCase> getContinueWatchingUseCaseProvider;

  /**
   * The error handler is the only dependency that is not a use case; it is passed last, matching
   * its position in the HomeViewModel constructor.
   */
  private final Provider<ErrorHandler> errorHandlerProvider;

  public HomeViewModel_Factory(
      Provider<GetFeaturedContentUseCase> getFeaturedContentUseCaseProvider,
      Provider<GetContentSectionsUseCase> getContentSectionsUseCaseProvider,
      Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider,
      Provider<GetContentByCategoryUseCase> getContentByCategoryUseCaseProvider,
      Provider<GetContinueWatchingUseCase> getContinueWatchingUseCaseProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.getFeaturedContentUseCaseProvider = getFeaturedContentUseCaseProvider;
    this.getContentSectionsUseCaseProvider = getContentSectionsUseCaseProvider;
    this.getCategoriesUseCaseProvider = getCategoriesUseCaseProvider;
    this.getContentByCategoryUseCaseProvider = getContentByCategoryUseCaseProvider;
    this.getContinueWatchingUseCaseProvider = getContinueWatchingUseCaseProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public HomeViewModel get() {
    // The providers are resolved left to right, so one that throws stops creation before the later
    // ones are asked. The six argument types all differ, so passing them in the wrong order would
    // not compile.
    return newInstance(getFeaturedContentUseCaseProvider.get(), getContentSectionsUseCaseProvider.get(), getCategoriesUseCaseProvider.get(), getContentByCategoryUseCaseProvider.get(), getContinueWatchingUseCaseProvider.get(), errorHandlerProvider.get());
  }

  public static HomeViewModel_Factory create(
      Provider<GetFeaturedContentUseCase> getFeaturedContentUseCaseProvider,
      Provider<GetContentSectionsUseCase> getContentSectionsUseCaseProvider,
      Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider,
      Provider<GetContentByCategoryUseCase> getContentByCategoryUseCaseProvider,
      Provider<GetContinueWatchingUseCase> getContinueWatchingUseCaseProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    // Equivalent to calling the constructor; it gives callers a static entry point that returns a
    // factory without resolving any provider.
    return new HomeViewModel_Factory(getFeaturedContentUseCaseProvider, getContentSectionsUseCaseProvider, getCategoriesUseCaseProvider, getContentByCategoryUseCaseProvider, getContinueWatchingUseCaseProvider, errorHandlerProvider);
  }

  public static HomeViewModel newInstance(GetFeaturedContentUseCase getFeaturedContentUseCase,
      GetContentSectionsUseCase getContentSectionsUseCase,
      GetCategoriesUseCase getCategoriesUseCase,
      GetContentByCategoryUseCase getContentByCategoryUseCase,
      GetContinueWatchingUseCase getContinueWatchingUseCase, ErrorHandler errorHandler) {
    // No check is made on the arguments here; they reach the HomeViewModel constructor unchanged.
    return new HomeViewModel(getFeaturedContentUseCase, getContentSectionsUseCase, getCategoriesUseCase, getContentByCategoryUseCase, getContinueWatchingUseCase, errorHandler);
  }
}
