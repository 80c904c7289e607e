/*
 * Supplies RefreshTokenService. It takes a Retrofit from the stored provider and lets
 * NetworkModule create the interface implementation on it.
 */
package com.brivetor.android.di;

import com.brivetor.android.data.remote.api.RefreshTokenService;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRefreshTokenServiceFactory implements Factory<RefreshTokenService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideRefreshTokenServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RefreshTokenService get() {
    // Each get() yields a new service proxy, because provideRefreshTokenService runs
    // retrofit.create every time and no instance is kept here.
    return provideRefreshTokenService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideRefreshTokenServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideRefreshTokenServiceFactory(retrofitProvider);
  }

  public static RefreshTokenService provideRefreshTokenService(Retrofit retrofit) {
    return NetworkModule.INSTANCE.provideRefreshTokenService(retrofit);
  }
}
