/*
 * Adapts UserLoginViewModel's KeyModule boolean to Dagger's Factory interface. create always hands
 * back the single instance from InstanceHolder, and get() boxes provide's result.
 */
package com.brivetor.android.presentation.screens.auth;

import dagger.internal.Factory;

public final class UserLoginViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UserLoginViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UserLoginViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created once, when create() first loads InstanceHolder.
     */
    private static final UserLoginViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserLoginViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
