/*
 * Supplies a DrmHelper built from a TokenManager and a DynamicUserAgentManager. Both are resolved
 * through their providers when get() runs and passed to PlayerModule's provideDrmHelper. The
 * ExoPlayerManager factory in this package takes a DrmHelper provider, so this sits one step below
 * it.
 */
package com.brivetor.android.di;

import com.brivetor.android.core.security.DynamicUserAgentManager;
import com.brivetor.android.data.local.datastore.TokenManager;
import com.brivetor.android.presentation.player.DrmHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerModule_ProvideDrmHelperFactory implements Factory<DrmHelper> {
  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<DynamicUserAgentManager> userAgentManagerProvider;

  public PlayerModule_ProvideDrmHelperFactory(Provider<TokenManager> tokenManagerProvider, Provider<DynamicUserAgentManager> userAgentManagerProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
    this.userAgentManagerProvider = userAgentManagerProvider;
  }

  @Override
  public DrmHelper get() {
    return provideDrmHelper(tokenManagerProvider.get(), userAgentManagerProvider.get());
  }

  public static PlayerModule_ProvideDrmHelperFactory create(Provider<TokenManager> tokenManagerProvider, Provider<DynamicUserAgentManager> userAgentManagerProvider) {
    return new PlayerModule_ProvideDrmHelperFactory(tokenManagerProvider, userAgentManagerProvider);
  }

  /**
   * A static form for callers that already hold both managers. It goes straight to the module's
   * single INSTANCE without touching either provider.
   */
  public static DrmHelper provideDrmHelper(TokenManager tokenManager, DynamicUserAgentManager userAgentManager) {
    return PlayerModule.INSTANCE.provideDrmHelper(tokenManager, userAgentManager);
  }
}
