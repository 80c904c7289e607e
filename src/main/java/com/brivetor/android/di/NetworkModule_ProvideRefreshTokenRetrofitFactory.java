/*
 * Supplies the Retrofit used for token refresh, built from an OkHttpClient and a Gson taken from
 * their providers. NetworkModule's provideRefreshTokenRetrofit just calls provideRetrofit, so this
 * Retrofit differs from the main one only in its client.
 */
package com.brivetor.android.di;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRefreshTokenRetrofitFactory implements Factory<Retrofit> {
  /**
   * This must be the refresh-qualified client. If it received the main client, refresh calls would
   * pass through AuthInterceptor.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideRefreshTokenRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    return provideRefreshTokenRetrofit(okHttpClientProvider.get(), gsonProvider.get());
  }

  public static NetworkModule_ProvideRefreshTokenRetrofitFactory create(Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideRefreshTokenRetrofitFactory(okHttpClientProvider, gsonProvider);
  }

  public static Retrofit provideRefreshTokenRetrofit(OkHttpClient okHttpClient, Gson gson) {
    return NetworkModule.INSTANCE.provideRefreshTokenRetrofit(okHttpClient, gson);
  }
}
