/*
 * Builds DetailViewModel objects for Dagger from a single ContentRepository provider. get() reads
 * that provider once per call and passes the repository to newInstance. create is a static form of
 * the constructor.
 */
package com.brivetor.android.presentation.screens.detail;

import com.brivetor.android.domain.repository.ContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DetailViewModel_Factory implements Factory<DetailViewModel> {
  private final Provider<ContentRepository> contentRepositoryProvider;

  public DetailViewModel_Factory(Provider<ContentRepository> contentRepositoryProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  @Override
  public DetailViewModel get() {
    // A new view model is built on every call, and whether the repository is shared between them
    // depends on how its Provider is bound.
    return newInstance(contentRepositoryProvider.get());
  }

  public static DetailViewModel_Factory create(
      Provider<ContentRepository> contentRepositoryProvider) {
    return new DetailViewModel_Factory(contentRepositoryProvider);
  }

  // Lets a caller holding a repository build the view model without a provider.
  public static DetailViewModel newInstance(ContentRepository contentRepository) {
    return new DetailViewModel(contentRepository);
  }
}
