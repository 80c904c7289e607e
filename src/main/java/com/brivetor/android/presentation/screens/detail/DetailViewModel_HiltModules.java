/*
 * Registers DetailViewModel with Hilt through two Dagger modules under one class key. BindsModule
 * maps the key to the view model seen as a ViewModel, and KeyModule maps the same key to true.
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
public final class DetailViewModel_HiltModules {
  // Only holds the nested modules and is never instantiated.
  private DetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DetailViewModel.class)
    public abstract ViewModel binds(DetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DetailViewModel.class)
    public static boolean provide() {
      // Always true, so only the presence of the key carries meaning.
      return true;
    }
  }
}
