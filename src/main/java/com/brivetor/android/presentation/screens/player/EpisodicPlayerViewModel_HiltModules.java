/*
 * Registers EpisodicPlayerViewModel with Hilt's ViewModel multibinding. BindsModule puts the
 * instance in the ViewModel map under its class key. KeyModule puts a true value under the same
 * key in the keys map.
 */
package com.brivetor.android.presentation.screens.player;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EpisodicPlayerViewModel_HiltModules {
  private EpisodicPlayerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EpisodicPlayerViewModel.class)
    public abstract ViewModel binds(EpisodicPlayerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EpisodicPlayerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
