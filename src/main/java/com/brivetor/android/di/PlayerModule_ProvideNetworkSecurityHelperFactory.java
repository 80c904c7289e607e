/*
 * Supplies a NetworkSecurityHelper that PlayerModule builds from a Context. The Context is fetched
 * through the stored provider only when get() is called.
 */
package com.brivetor.android.di;

import android.content.Context;

import com.brivetor.android.core.network.NetworkSecurityHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerModule_ProvideNetworkSecurityHelperFactory implements Factory<NetworkSecurityHelper> {
  private final Provider<Context> contextProvider;

  public PlayerModule_ProvideNetworkSecurityHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkSecurityHelper get() {
    return provideNetworkSecurityHelper(contextProvider.get());
  }

  public static PlayerModule_ProvideNetworkSecurityHelperFactory create(Provider<Context> contextProvider) {
    return new PlayerModule_ProvideNetworkSecurityHelperFactory(contextProvider);
  }

  /**
   * The ExoPlayerManager factory in this package takes a provider of this type. Each call here
   * reaches PlayerModule again, with no caching.
   */
  public static NetworkSecurityHelper provideNetworkSecurityHelper(Context context) {
    return PlayerModule.INSTANCE.provideNetworkSecurityHelper(context);
  }
}
