/*
 * Sets IPTVApplication's imageLoader field from a provider wrapped by DoubleCheck.lazy, so the
 * ImageLoader is created on the first get() and the same instance is returned afterwards.
 */
package com.brivetor.android;

import coil.ImageLoader;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class IPTVApplication_MembersInjector implements MembersInjector<IPTVApplication> {
  private final Provider<ImageLoader> imageLoaderProvider;

  public IPTVApplication_MembersInjector(Provider<ImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<IPTVApplication> create(
      Provider<ImageLoader> imageLoaderProvider) {
    return new IPTVApplication_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(IPTVApplication instance) {
    // Each call makes a fresh Lazy, so every injected instance memoizes separately.
    injectImageLoader(instance, DoubleCheck.lazy(imageLoaderProvider));
  }

  public static void injectImageLoader(IPTVApplication instance, Lazy<ImageLoader> imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
