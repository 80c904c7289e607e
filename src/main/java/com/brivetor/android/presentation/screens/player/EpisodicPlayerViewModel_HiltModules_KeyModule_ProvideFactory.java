/*
 * Supplies the Boolean for EpisodicPlayerViewModel's keys-map entry by delegating to
 * KeyModule.provide, which returns true. create always returns the same single factory instance.
 */
package com.brivetor.android.presentation.screens.player;

import dagger.internal.Factory;

public final class EpisodicPlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EpisodicPlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EpisodicPlayerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class defers building the instance until create first runs, and class
     * initialisation keeps that step thread-safe.
     */
    private static final EpisodicPlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EpisodicPlayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
