/*
 * Exposes KeyModule.provide() as a Dagger Factory<Boolean>. create() always returns one shared
 * instance held in InstanceHolder, and both get() and the static provide() return true through
 * KeyModule.
 */
package com.brivetor.android.presentation.screens.category;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CategoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true that provide() returns.
    return provide();
  }

  public static CategoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CategoryViewModel_HiltModules.KeyModule.provide();
  }

  // Lazy holder idiom: INSTANCE is built when create() is first called, and JVM class
  // initialization makes that creation thread-safe.
  private static final class InstanceHolder {
    private static final CategoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CategoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
