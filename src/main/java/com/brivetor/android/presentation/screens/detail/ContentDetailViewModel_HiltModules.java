/*
 * Registers ContentDetailViewModel with Hilt through two Dagger modules that share one class key.
 * BindsModule maps the key to the view model seen as a ViewModel, and KeyModule maps the same key
 * to true in a Boolean map.
 */
package com.brivetor.android.presentation.screens.detail;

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
public final class ContentDetailViewModel_HiltModules {
  // Never instantiated, because it only groups the nested modules.
  private ContentDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ContentDetailViewModel.class)
    public abstract ViewModel binds(ContentDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ContentDetailViewModel.class)
    public static boolean provide() {
      // Always true, so the entry only marks the key as present.
      return true;
    }
  }
}
