/*
 * Registers CategoryViewModel with Hilt through two Dagger modules keyed by the same class.
 * BindsModule puts the view model, upcast to ViewModel, into a class-keyed map, and KeyModule puts
 * true under the same key in a second map.
 */
package com.brivetor.android.presentation.screens.category;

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
public final class CategoryViewModel_HiltModules {
  // The private constructor means the outer class is never instantiated and serves only to hold
  // the nested modules.
  private CategoryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CategoryViewModel.class)
    public abstract ViewModel binds(CategoryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CategoryViewModel.class)
    public static boolean provide() {
      // The value is always true, so a reader of this map learns only that the key is present.
      return true;
    }
  }
}
