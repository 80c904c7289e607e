/*
 * Exposes the constant true from ChannelSwitcherV2ViewModel_HiltModules.KeyModule as a
 * Factory<Boolean>, reusing one stateless instance that is created on first request.
 */
package com.brivetor.android.presentation.components.livetv.v2;

import dagger.internal.Factory;

public final class ChannelSwitcherV2ViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChannelSwitcherV2ViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the one shared instance; repeated calls never allocate.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChannelSwitcherV2ViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class defers creating INSTANCE until create() first touches it, relying on class
   * loading instead of explicit locking.
   */
  private static final class InstanceHolder {
    private static final ChannelSwitcherV2ViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChannelSwitcherV2ViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
