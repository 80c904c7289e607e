/*
 * Places ChannelSwitcherV2ViewModel under its class key in two maps: BindsModule maps the injected
 * instance into the ViewModel map, and KeyModule puts true into a Boolean map with the same key.
 */
package com.brivetor.android.presentation.components.livetv.v2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChannelSwitcherV2ViewModel_HiltModules {
  private ChannelSwitcherV2ViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ChannelSwitcherV2ViewModel.class)
    public abstract ViewModel binds(ChannelSwitcherV2ViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChannelSwitcherV2ViewModel.class)
    public static boolean provide() {
      // Constant value; the map entry's presence under the class key is what the binding records.
      return true;
    }
  }
}
