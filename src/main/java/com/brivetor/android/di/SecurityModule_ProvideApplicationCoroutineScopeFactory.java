/*
 * Supplies the application CoroutineScope from SecurityModule without any inputs. create() returns
 * one shared factory from a lazily initialized holder class, while get() asks the module afresh
 * each time.
 */
package com.brivetor.android.di;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineScope;

public final class SecurityModule_ProvideApplicationCoroutineScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideApplicationCoroutineScope();
  }

  public static SecurityModule_ProvideApplicationCoroutineScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The DynamicUserAgentManager factory in this package takes a provider of this type.
   */
  public static CoroutineScope provideApplicationCoroutineScope() {
    return SecurityModule.INSTANCE.provideApplicationCoroutineScope();
  }

  private static final class InstanceHolder {
    private static final SecurityModule_ProvideApplicationCoroutineScopeFactory INSTANCE = new SecurityModule_ProvideApplicationCoroutineScopeFactory();
  }
}
