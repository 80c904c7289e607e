/*
 * Supplies IPTVApiService. It takes a Retrofit from the stored provider and lets NetworkModule
 * create the interface implementation from it.
 */
package com.brivetor.android.di;

import com.brivetor.android.data.remote.api.IPTVApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideIPTVApiServiceFactory implements Factory<IPTVApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideIPTVApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IPTVApiService get() {
    return provideIPTVApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideIPTVApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideIPTVApiServiceFactory(retrofitProvider);
  }

  /**
   * Retrofit.create returns a proxy whose methods become HTTP calls. NetworkModule declares this
   * service on the unqualified Retrofit, so its calls run through the client that carries
   * AuthInterceptor.
   */
  public static IPTVApiService provideIPTVApiService(Retrofit retrofit) {
    return NetworkModule.INSTANCE.provideIPTVApiService(retrofit);
  }
}
