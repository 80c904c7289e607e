/*
 * Supplies NetworkSecurityManager instances: get pulls a Context from the stored provider and
 * passes it to SecurityModule's provide method, so the Context is resolved only when a manager is
 * requested.
 */
package com.brivetor.android.di;

import android.content.Context;

import com.brivetor.android.core.security.NetworkSecurityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecurityModule_ProvideNetworkSecurityManagerFactory implements Factory<NetworkSecurityManager> {
  /**
   * Source of the Context; the constructor only stores it, and it is queried each time get runs.
   */
  private final Provider<Context> contextProvider;

  public SecurityModule_ProvideNetworkSecurityManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkSecurityManager get() {
    return provideNetworkSecurityManager(contextProvider.get());
  }

  public static SecurityModule_ProvideNetworkSecurityManagerFactory create(Provider<Context> contextProvider) {
    return new SecurityModule_ProvideNetworkSecurityManagerFactory(contextProvider);
  }

  /**
   * Static path for callers that already hold a Context; it skips the provider and delegates to
   * the module's shared INSTANCE.
   */
  public static NetworkSecurityManager provideNetworkSecurityManager(Context context) {
    return SecurityModule.INSTANCE.provideNetworkSecurityManager(context);
  }
}
