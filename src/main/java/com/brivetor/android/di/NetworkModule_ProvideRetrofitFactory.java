/*
 * Supplies the main Retrofit. get() resolves the OkHttpClient and Gson from their providers and
 * passes them to NetworkModule's provideRetrofit, which sets the base URL from ApiConstants and
 * installs the Gson converter.
 */
package com.brivetor.android.di;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(okHttpClientProvider.get(), gsonProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideRetrofitFactory(okHttpClientProvider, gsonProvider);
  }

  /**
   * The module method behind this call is also used by provideRefreshTokenRetrofit. Changing it
   * therefore changes both Retrofit instances.
   */
  public static Retrofit provideRetrofit(OkHttpClient okHttpClient, Gson gson) {
    return NetworkModule.INSTANCE.provideRetrofit(okHttpClient, gson);
  }
}
