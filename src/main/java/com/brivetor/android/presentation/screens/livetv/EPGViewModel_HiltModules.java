/*
 * Registers EPGViewModel with Hilt's ViewModel multibinding. BindsModule places the instance in
 * the ViewModel map under its class key. KeyModule places a true value under the same key in the
 * keys map.
 */
package com.brivetor.android.presentation.screens.livetv;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EPGViewModel_HiltModules {
  private EPGViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EPGViewModel.class)
    public abstract ViewModel binds(EPGViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EPGViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
