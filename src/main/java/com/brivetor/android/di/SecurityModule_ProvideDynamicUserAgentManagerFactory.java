/*
 * Supplies a DynamicUserAgentManager that SecurityModule builds from a Context and a
 * CoroutineScope. Each input is resolved through its provider when get() runs. The DrmHelper and
 * ExoPlayerManager factories in this package take providers of this manager type.
 */
package com.brivetor.android.di;

import android.content.Context;

import com.brivetor.android.core.security.DynamicUserAgentManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SecurityModule_ProvideDynamicUserAgentManagerFactory implements Factory<DynamicUserAgentManager> {
  private final Provider<Context> contextProvider;

  /**
   * Holds the provider for the CoroutineScope, the same type the application-scope factory
   * supplies. The scope is fetched only when get() is called.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public SecurityModule_ProvideDynamicUserAgentManagerFactory(Provider<Context> contextProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    this.contextProvider = contextProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public DynamicUserAgentManager get() {
    // The Context is fetched before the scope, following Java's left-to-right argument evaluation.
    return provideDynamicUserAgentManager(contextProvider.get(), coroutineScopeProvider.get());
  }

  public static SecurityModule_ProvideDynamicUserAgentManagerFactory create(Provider<Context> contextProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    return new SecurityModule_ProvideDynamicUserAgentManagerFactory(contextProvider, coroutineScopeProvider);
  }

  public static DynamicUserAgentManager provideDynamicUserAgentManager(Context context, CoroutineScope coroutineScope) {
    return SecurityModule.INSTANCE.provideDynamicUserAgentManager(context, coroutineScope);
  }
}
