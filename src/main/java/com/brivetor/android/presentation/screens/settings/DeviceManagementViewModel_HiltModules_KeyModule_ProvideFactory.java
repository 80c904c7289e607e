/*
 * Serves KeyModule's flag to Dagger as a Factory<Boolean>. Both get and provide return
 * KeyModule.provide, which is always true, and get boxes that value.
 */
package com.brivetor.android.presentation.screens.settings;

import dagger.internal.Factory;

public final class DeviceManagementViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DeviceManagementViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same stateless instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeviceManagementViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this holder class only on its first use, so the single instance is created
   * lazily and safely across threads.
   */
  private static final class InstanceHolder {
    private static final DeviceManagementViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceManagementViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
