/*
 * Supplies the Boolean for EPGViewModel's keys-map entry by delegating to KeyModule.provide, which
 * returns true. One shared factory instance serves every caller of create.
 */
package com.brivetor.android.presentation.screens.livetv;

import dagger.internal.Factory;

public final class EPGViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EPGViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EPGViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class delays building the instance until create first runs, and the JVM's class
     * initialisation makes that step thread-safe.
     */
    private static final EPGViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EPGViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
