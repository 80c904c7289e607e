/*
 * Registers EventsViewModel with Hilt through two Dagger modules sharing one class key.
 * BindsModule maps the key to the view model seen as a ViewModel, and KeyModule maps the same key
 * to true in a Boolean map.
 */
package com.brivetor.android.presentation.screens.events;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EventsViewModel_HiltModules {
  // Never instantiated, because it only groups the nested modules.
  private EventsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EventsViewModel.class)
    public abstract ViewModel binds(EventsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EventsViewModel.class)
    public static boolean provide() {
      // Always true, so the entry only records that the key is present.
      return true;
    }
  }
}
