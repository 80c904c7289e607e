/*
 * Registers LiveTVViewModel with Hilt's ViewModel multibinding. BindsModule adds the instance to
 * the ViewModel map under its class key. KeyModule adds a true value under the same key to the
 * keys map.
 */
package com.brivetor.android.presentation.screens.livetv;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LiveTVViewModel_HiltModules {
  private LiveTVViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LiveTVViewModel.class)
    public abstract ViewModel binds(LiveTVViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LiveTVViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
