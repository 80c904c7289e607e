/*
 * Declares two Dagger map entries that make AdvancedPlayerViewModel known under its class key. The
 * binds method maps the key to the concrete view model seen as a ViewModel, and the provide method
 * maps it to a boolean.
 */
package com.brivetor.android.presentation.player;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AdvancedPlayerViewModel_HiltModules {
  private AdvancedPlayerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * No body runs here: Dagger fills this entry with the view model it builds, for example
     * through AdvancedPlayerViewModel_Factory.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AdvancedPlayerViewModel.class)
    public abstract ViewModel binds(AdvancedPlayerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AdvancedPlayerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
