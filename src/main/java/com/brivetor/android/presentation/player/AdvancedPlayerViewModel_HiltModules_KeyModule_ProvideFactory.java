/*
 * Wraps the KeyModule boolean for AdvancedPlayerViewModel in a Dagger Factory. create always
 * returns the one shared instance, and get() boxes what provide returns.
 */
package com.brivetor.android.presentation.player;

import dagger.internal.Factory;

public final class AdvancedPlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AdvancedPlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AdvancedPlayerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built when InstanceHolder is first touched, which happens on the first create() call.
     */
    private static final AdvancedPlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdvancedPlayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
