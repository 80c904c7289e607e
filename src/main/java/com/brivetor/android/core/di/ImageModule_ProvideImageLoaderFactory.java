/*
 * Dagger factory that turns the ImageModule provider into a Factory<ImageLoader>. It receives
 * Provider objects for the context and the user-agent manager. get() resolves both and calls the
 * static provideImageLoader, which forwards to the Kotlin object.
 */
package com.brivetor.android.core.di;

import android.content.Context;

import coil.ImageLoader;

import com.brivetor.android.core.security.DynamicUserAgentManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageModule_ProvideImageLoaderFactory implements Factory<ImageLoader> {
  private final Provider<Context> contextProvider;

  private final Provider<DynamicUserAgentManager> dynamicUserAgentManagerProvider;

  public ImageModule_ProvideImageLoaderFactory(Provider<Context> contextProvider, Provider<DynamicUserAgentManager> dynamicUserAgentManagerProvider) {
    this.contextProvider = contextProvider;
    this.dynamicUserAgentManagerProvider = dynamicUserAgentManagerProvider;
  }

  @Override
  public ImageLoader get() {
    // This factory keeps no instance, so each get() builds a new loader.
    return provideImageLoader(contextProvider.get(), dynamicUserAgentManagerProvider.get());
  }

  public static ImageModule_ProvideImageLoaderFactory create(Provider<Context> contextProvider, Provider<DynamicUserAgentManager> dynamicUserAgentManagerProvider) {
    return new ImageModule_ProvideImageLoaderFactory(contextProvider, dynamicUserAgentManagerProvider);
  }

  public static ImageLoader provideImageLoader(Context context, DynamicUserAgentManager dynamicUserAgentManager) {
    // ImageModule is a Kotlin object, so its single instance is reached through INSTANCE.
    return ImageModule.INSTANCE.provideImageLoader(context, dynamicUserAgentManager);
  }
}
