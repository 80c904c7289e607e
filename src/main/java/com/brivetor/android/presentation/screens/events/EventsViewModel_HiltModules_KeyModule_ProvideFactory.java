/*
 * Exposes EventsViewModel's KeyModule.provide() as a Dagger Factory<Boolean>. create() always
 * returns the single instance in InstanceHolder, and get() boxes the true that provide() returns.
 */
package com.brivetor.android.presentation.screens.events;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EventsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EventsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the shared instance instead of building a new factory on each call.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EventsViewModel_HiltModules.KeyModule.provide();
  }

  // INSTANCE is created on the first call to create(), and JVM class initialization makes that
  // creation thread-safe.
  private static final class InstanceHolder {
    private static final EventsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EventsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
