/*
 * Registers ScanFoldersViewModel in two Dagger map bindings that share one class key. BindsModule
 * maps the key to the view model as a ViewModel. KeyModule maps the same key to true, giving the
 * class one entry in each map.
 */
package com.brivetor.android.presentation.screens.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt modules registering {@link ScanFoldersViewModel}
 */
public final class ScanFoldersViewModel_HiltModules {
  private ScanFoldersViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ScanFoldersViewModel.class)
    public abstract ViewModel binds(ScanFoldersViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ScanFoldersViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
