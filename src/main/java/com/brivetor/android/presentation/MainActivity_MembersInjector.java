/*
 * Fills an existing MainActivity's networkSecurityManager and tokenManager fields rather than
 * passing them to a constructor. injectMembers pulls one value from each stored provider and hands
 * it to a public static setter that writes the field directly. The static setters also let other
 * code set a single field without going through the providers.
 */
package com.brivetor.android.presentation;

import com.brivetor.android.core.security.NetworkSecurityManager;
import com.brivetor.android.data.local.datastore.TokenManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<NetworkSecurityManager> networkSecurityManagerProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public MainActivity_MembersInjector(
      Provider<NetworkSecurityManager> networkSecurityManagerProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.networkSecurityManagerProvider = networkSecurityManagerProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<NetworkSecurityManager> networkSecurityManagerProvider,
      Provider<TokenManager> tokenManagerProvider) {
    return new MainActivity_MembersInjector(networkSecurityManagerProvider, tokenManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Network security manager is assigned before the token manager; calling injectMembers again
    // fetches new values from both providers and overwrites the fields.
    injectNetworkSecurityManager(instance, networkSecurityManagerProvider.get());
    injectTokenManager(instance, tokenManagerProvider.get());
  }

  public static void injectNetworkSecurityManager(MainActivity instance,
      NetworkSecurityManager networkSecurityManager) {
    // A plain field write, so the field must stay non-private and reachable from this package, and
    // no null check is made.
    instance.networkSecurityManager = networkSecurityManager;
  }

  public static void injectTokenManager(MainActivity instance, TokenManager tokenManager) {
    instance.tokenManager = tokenManager;
  }
}
