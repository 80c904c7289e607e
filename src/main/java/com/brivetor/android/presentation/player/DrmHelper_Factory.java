/*
 * Builds DrmHelper from a TokenManager and a DynamicUserAgentManager, keeping both as providers
 * until get() runs. get() resolves them in constructor order and hands them to newInstance, which
 * calls the constructor, so each get() makes a new DrmHelper.
 */
package com.brivetor.android.presentation.player;

import com.brivetor.android.core.security.DynamicUserAgentManager;
import com.brivetor.android.data.local.datastore.TokenManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrmHelper_Factory implements Factory<DrmHelper> {
  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<DynamicUserAgentManager> userAgentManagerProvider;

  public DrmHelper_Factory(Provider<TokenManager> tokenManagerProvider,
      Provider<DynamicUserAgentManager> userAgentManagerProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
    this.userAgentManagerProvider = userAgentManagerProvider;
  }

  @Override
  public DrmHelper get() {
    return newInstance(tokenManagerProvider.get(), userAgentManagerProvider.get());
  }

  public static DrmHelper_Factory create(Provider<TokenManager> tokenManagerProvider,
      Provider<DynamicUserAgentManager> userAgentManagerProvider) {
    return new DrmHelper_Factory(tokenManagerProvider, userAgentManagerProvider);
  }

  /**
   * Skips the providers when both dependencies are already in hand; the argument order matches the
   * DrmHelper constructor.
   */
  public static DrmHelper newInstance(TokenManager tokenManager,
      DynamicUserAgentManager userAgentManager) {
    return new DrmHelper(tokenManager, userAgentManager);
  }
}
