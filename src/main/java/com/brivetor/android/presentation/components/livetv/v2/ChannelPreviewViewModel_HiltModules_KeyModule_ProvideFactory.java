/*
 * Serves the constant true from ChannelPreviewViewModel_HiltModules.KeyModule as a
 * Factory<Boolean>, using one lazily created shared instance because the factory holds no state.
 */
package com.brivetor.android.presentation.components.livetv.v2;

import dagger.internal.Factory;

public final class ChannelPreviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChannelPreviewViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // Returns the holder's instance, which class loading creates on first use and never replaces.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChannelPreviewViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class delays creating INSTANCE until create() first touches it, with no explicit
   * locking.
   */
  private static final class InstanceHolder {
    private static final ChannelPreviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChannelPreviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
