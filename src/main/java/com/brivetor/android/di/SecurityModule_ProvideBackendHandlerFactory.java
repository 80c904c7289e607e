/*
 * Supplies the BackendHandler, which SecurityModule builds from a Context that get() resolves
 * through the stored provider.
 */
package com.brivetor.android.di;

import android.content.Context;

import com.brivetor.android.core.network.BackendHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecurityModule_ProvideBackendHandlerFactory implements Factory<BackendHandler> {
  private final Provider<Context> contextProvider;

  public SecurityModule_ProvideBackendHandlerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * No instance is kept: every call resolves a Context and asks the module again. Sharing one
   * BackendHandler therefore depends on scoping applied outside this class.
   */
  @Override
  public BackendHandler get() {
    return provideBackendHandler(contextProvider.get());
  }

  public static SecurityModule_ProvideBackendHandlerFactory create(Provider<Context> contextProvider) {
    return new SecurityModule_ProvideBackendHandlerFactory(contextProvider);
  }

  public static BackendHandler provideBackendHandler(Context context) {
    return SecurityModule.INSTANCE.provideBackendHandler(context);
  }
}
