/*
 * Builds ExoPlayerManager from six dependencies: an Android Context, a DrmHelper, helpers for
 * network security and codec compatibility, a TokenManager and a DynamicUserAgentManager. All six
 * stay as providers until get(), which resolves them in constructor order and passes them to
 * newInstance. create makes a factory from the same providers. AdvancedPlayerViewModel_Factory
 * asks for an ExoPlayerManager through a provider of this type.
 */
package com.brivetor.android.presentation.player;

import android.content.Context;

import com.brivetor.android.core.media.CodecCompatibilityHelper;
import com.brivetor.android.core.network.NetworkSecurityHelper;
import com.brivetor.android.core.security.DynamicUserAgentManager;
import com.brivetor.android.data.local.datastore.TokenManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExoPlayerManager_Factory implements Factory<ExoPlayerManager> {
  private final Provider<Context> contextProvider;

  /**
   * DrmHelper itself takes a TokenManager and a DynamicUserAgentManager, so the player manager
   * reaches those types both directly and through this helper; they are the same objects only if
   * their providers are scoped.
   */
  private final Provider<DrmHelper> drmHelperProvider;

  private final Provider<NetworkSecurityHelper> networkSecurityHelperProvider;

  private final Provider<CodecCompatibilityHelper> codecCompatibilityHelperProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<DynamicUserAgentManager> userAgentManagerProvider;

  public ExoPlayerManager_Factory(Provider<Context> contextProvider,
      Provider<DrmHelper> drmHelperProvider,
      Provider<NetworkSecurityHelper> networkSecurityHelperProvider,
      Provider<CodecCompatibilityHelper> codecCompatibilityHelperProvider,
      Provider<TokenManager> tokenManagerProvider,
      Provider<DynamicUserAgentManager> userAgentManagerProvider) {
    this.contextProvider = contextProvider;
    this.drmHelperProvider = drmHelperProvider;
    this.networkSecurityHelperProvider = networkSecurityHelperProvider;
    this.codecCompatibilityHelperProvider = codecCompatibilityHelperProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.userAgentManagerProvider = userAgentManagerProvider;
  }

  @Override
  public ExoPlayerManager get() {
    // Context is resolved first and the user-agent manager last; a throwing provider stops
    // construction before any later provider is asked.
    return newInstance(contextProvider.get(), drmHelperProvider.get(), networkSecurityHelperProvider.get(), codecCompatibilityHelperProvider.get(), tokenManagerProvider.get(), userAgentManagerProvider.get());
  }

  public static ExoPlayerManager_Factory create(Provider<Context> contextProvider,
      Provider<DrmHelper> drmHelperProvider,
      Provider<NetworkSecurityHelper> networkSecurityHelperProvider,
      Provider<CodecCompatibilityHelper> codecCompatibilityHelperProvider,
      Provider<TokenManager> tokenManagerProvider,
      Provider<DynamicUserAgentManager> userAgentManagerProvider) {
    return new ExoPlayerManager_Factory(contextProvider, drmHelperProvider, networkSecurityHelperProvider, codecCompatibilityHelperProvider, tokenManagerProvider, userAgentManagerProvider);
  }

  /**
   * The six arguments are passed by position, so they must keep the ExoPlayerManager constructor's
   * order, with the two helper types sitting between drmHelper and tokenManager.
   */
  public static ExoPlayerManager newInstance(Context context, DrmHelper drmHelper,
      NetworkSecurityHelper networkSecurityHelper,
      CodecCompatibilityHelper codecCompatibilityHelper, TokenManager tokenManager,
      DynamicUserAgentManager userAgentManager) {
    return new ExoPlayerManager(context, drmHelper, networkSecurityHelper, codecCompatibilityHelper, tokenManager, userAgentManager);
  }
}
