/*
 * Creates EPGViewModel instances from three providers: the channels repository, the token manager
 * and the user agent manager. The factory keeps these providers unresolved. Each get() resolves
 * all three in that order and passes them to newInstance.
 */
package com.brivetor.android.presentation.screens.livetv;

import com.brivetor.android.core.security.DynamicUserAgentManager;
import com.brivetor.android.data.local.datastore.TokenManager;
import com.brivetor.android.domain.repository.ChannelsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EPGViewModel_Factory implements Factory<EPGViewModel> {
  private final Provider<ChannelsRepository> channelsRepositoryProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<DynamicUserAgentManager> userAgentManagerProvider;

  public EPGViewModel_Factory(Provider<ChannelsRepository> channelsRepositoryProvider,
      Provider<TokenManager> tokenManagerProvider,
      Provider<DynamicUserAgentManager> userAgentManagerProvider) {
    this.channelsRepositoryProvider = channelsRepositoryProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.userAgentManagerProvider = userAgentManagerProvider;
  }

  @Override
  public EPGViewModel get() {
    // Every call resolves all three providers again, so each EPGViewModel receives whatever the
    // bindings yield at that moment. An exception from any provider stops creation before the
    // constructor runs.
    return newInstance(channelsRepositoryProvider.get(), tokenManagerProvider.get(), userAgentManagerProvider.get());
  }

  public static EPGViewModel_Factory create(
      Provider<ChannelsRepository> channelsRepositoryProvider,
      Provider<TokenManager> tokenManagerProvider,
      Provider<DynamicUserAgentManager> userAgentManagerProvider) {
    return new EPGViewModel_Factory(channelsRepositoryProvider, tokenManagerProvider, userAgentManagerProvider);
  }

  public static EPGViewModel newInstance(ChannelsRepository channelsRepository,
      TokenManager tokenManager, DynamicUserAgentManager userAgentManager) {
    // The arguments reach the constructor unchanged, with no null check in between.
    return new EPGViewModel(channelsRepository, tokenManager, userAgentManager);
  }
}
