/*
 * Exposes ContentDetailViewModel's KeyModule.provide() as a Dagger Factory<Boolean>. create()
 * always hands out the one instance kept in InstanceHolder, and get() returns the boxed result of
 * provide(), which is always true.
 */
package com.brivetor.android.presentation.screens.detail;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ContentDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ContentDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // No new object is made per call, so every caller receives the same factory.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ContentDetailViewModel_HiltModules.KeyModule.provide();
  }

  // INSTANCE is created lazily when create() first runs, and JVM class initialization makes that
  // creation thread-safe.
  private static final class InstanceHolder {
    private static final ContentDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContentDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
