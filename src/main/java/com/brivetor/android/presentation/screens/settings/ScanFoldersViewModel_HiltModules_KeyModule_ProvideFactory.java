/*
 * Serves ScanFoldersViewModel's KeyModule flag to Dagger as a Factory<Boolean>. get and provide
 * both return KeyModule.provide, which is always true.
 */
package com.brivetor.android.presentation.screens.settings;

import dagger.internal.Factory;

public final class ScanFoldersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the single shared instance, which holds no state.
   */
  public static ScanFoldersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ScanFoldersViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this holder class on first access, so the instance is created once, lazily
   * and safely across threads.
   */
  private static final class InstanceHolder {
    private static final ScanFoldersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScanFoldersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
