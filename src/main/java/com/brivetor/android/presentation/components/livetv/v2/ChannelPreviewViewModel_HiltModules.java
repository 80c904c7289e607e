/*
 * Adds ChannelPreviewViewModel under its class key to two maps: BindsModule puts the instance in
 * the ViewModel map, and KeyModule puts a constant true in a Boolean map with the same key.
 */
package com.brivetor.android.presentation.components.livetv.v2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChannelPreviewViewModel_HiltModules {
  private ChannelPreviewViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ChannelPreviewViewModel.class)
    public abstract ViewModel binds(ChannelPreviewViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChannelPreviewViewModel.class)
    public static boolean provide() {
      // Only the key's presence matters; the value is always true.
      return true;
    }
  }
}
