/*
 * Supplies an ExoPlayerManager. get() resolves six inputs (a Context, DrmHelper,
 * NetworkSecurityHelper, CodecCompatibilityHelper, TokenManager and DynamicUserAgentManager) and
 * passes them to PlayerModule's provideExoPlayerManager. TokenManager and DynamicUserAgentManager
 * arrive both directly and inside DrmHelper, whose factory takes the same two types. The manager
 * holds the same objects twice only if their providers return shared instances.
 */
package com.brivetor.android.di;

import android.content.Context;

import com.brivetor.android.core.media.CodecCompatibilityHelper;
import com.brivetor.android.core.network.NetworkSecurityHelper;
import com.brivetor.android.core.security.DynamicUserAgentManager;
import com.brivetor.android.data.local.datastore.TokenManager;
import com.brivetor.android.presentation.player.DrmHelper;
import com.brivetor.android.presentation.player.ExoPlayerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerModule_ProvideExoPlayerManagerFactory implements Factory<ExoPlayerManager> {
  private final Provider<Context> contextProvider;

  private final Provider<DrmHelper> drmHelperProvider;

  private final Provider<NetworkSecurityHelper> networkSecurityHelperProvider;

  private final Provider<CodecCompatibilityHelper> codecCompatibilityHelperProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<DynamicUserAgentManager> userAgentManagerProvider;

  /**
   * All six providers are stored without being called. Building this factory therefore triggers no
   * Context lookup or helper construction.
   */
  public PlayerModule_ProvideExoPlayerManagerFactory(Provider<Context> contextProvider, Provider<DrmHelper> drmHelperProvider, Provider<NetworkSecurityHelper> networkSecurityHelperProvider, Provider<CodecCompatibilityHelper> codecCompatibilityHelperProvider, Provider<TokenManager> tokenManagerProvider, Provider<DynamicUserAgentManager> userAgentManagerProvider) {
    this.contextProvider = contextProvider;
    this.drmHelperProvider = drmHelperProvider;
    this.networkSecurityHelperProvider = networkSecurityHelperProvider;
    this.codecCompatibilityHelperProvider = codecCompatibilityHelperProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.userAgentManagerProvider = userAgentManagerProvider;
  }

  @Override
  public ExoPlayerManager get() {
    // The arguments are evaluated left to right, so the DrmHelper provider is called before the
    // TokenManager and DynamicUserAgentManager providers on each get().
    return provideExoPlayerManager(contextProvider.get(), drmHelperProvider.get(), networkSecurityHelperProvider.get(), codecCompatibilityHelperProvider.get(), tokenManagerProvider.get(), userAgentManagerProvider.get());
  }

  public static PlayerModule_ProvideExoPlayerManagerFactory create(Provider<Context> contextProvider, Provider<DrmHelper> drmHelperProvider, Provider<NetworkSecurityHelper> networkSecurityHelperProvider, Provider<CodecCompatibilityHelper> codecCompatibilityHelperProvider, Provider<TokenManager> tokenManagerProvider, Provider<DynamicUserAgentManager> userAgentManagerProvider) {
    return new PlayerModule_ProvideExoPlayerManagerFactory(contextProvider, drmHelperProvider, networkSecurityHelperProvider, codecCompatibilityHelperProvider, tokenManagerProvider, userAgentManagerProvider);
  }

  /**
   * A static form for callers already holding all six objects. It reaches PlayerModule's single
   * INSTANCE directly.
   */
  public static ExoPlayerManager provideExoPlayerManager(Context context, DrmHelper drmHelper, NetworkSecurityHelper networkSecurityHelper, CodecCompatibilityHelper codecCompatibilityHelper, TokenManager tokenManager, DynamicUserAgentManager userAgentManager) {
    return PlayerModule.INSTANCE.provideExoPlayerManager(context, drmHelper, networkSecurityHelper, codecCompatibilityHelper, tokenManager, userAgentManager);
  }
}
