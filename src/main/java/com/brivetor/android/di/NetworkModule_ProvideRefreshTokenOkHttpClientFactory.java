/*
 * Supplies the OkHttpClient used for token refresh. get() resolves four interceptors and passes
 * them to NetworkModule's provideRefreshTokenOkHttpClient. No AuthInterceptor or
 * UserAgentErrorInterceptor provider is held here, so refresh requests skip both, and building
 * this client never needs anything that depends on RefreshTokenService.
 */
package com.brivetor.android.di;

import com.brivetor.android.data.remote.interceptor.DynamicBaseUrlInterceptor;
import com.brivetor.android.data.remote.interceptor.DynamicUserAgentInterceptor;
import com.brivetor.android.data.remote.interceptor.ErrorInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideRefreshTokenOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<DynamicBaseUrlInterceptor> dynamicBaseUrlInterceptorProvider;

  private final Provider<DynamicUserAgentInterceptor> dynamicUserAgentInterceptorProvider;

  private final Provider<ErrorInterceptor> errorInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  /**
   * This takes only the four providers the refresh client needs. Adding AuthInterceptor here would
   * make building RefreshTokenService require AuthInterceptor, which in turn requires that
   * service.
   */
  public NetworkModule_ProvideRefreshTokenOkHttpClientFactory(Provider<DynamicBaseUrlInterceptor> dynamicBaseUrlInterceptorProvider, Provider<DynamicUserAgentInterceptor> dynamicUserAgentInterceptorProvider, Provider<ErrorInterceptor> errorInterceptorProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.dynamicBaseUrlInterceptorProvider = dynamicBaseUrlInterceptorProvider;
    this.dynamicUserAgentInterceptorProvider = dynamicUserAgentInterceptorProvider;
    this.errorInterceptorProvider = errorInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The providers are resolved left to right, base URL first. NetworkModule adds them in that
    // same order, so logging again runs last.
    return provideRefreshTokenOkHttpClient(dynamicBaseUrlInterceptorProvider.get(), dynamicUserAgentInterceptorProvider.get(), errorInterceptorProvider.get(), loggingInterceptorProvider.get());
  }

  public static NetworkModule_ProvideRefreshTokenOkHttpClientFactory create(Provider<DynamicBaseUrlInterceptor> dynamicBaseUrlInterceptorProvider, Provider<DynamicUserAgentInterceptor> dynamicUserAgentInterceptorProvider, Provider<ErrorInterceptor> errorInterceptorProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new NetworkModule_ProvideRefreshTokenOkHttpClientFactory(dynamicBaseUrlInterceptorProvider, dynamicUserAgentInterceptorProvider, errorInterceptorProvider, loggingInterceptorProvider);
  }

  /**
   * Builds a fresh client on every call, because NetworkModule's method runs
   * OkHttpClient.Builder().build() each time.
   */
  public static OkHttpClient provideRefreshTokenOkHttpClient(DynamicBaseUrlInterceptor dynamicBaseUrlInterceptor, DynamicUserAgentInterceptor dynamicUserAgentInterceptor, ErrorInterceptor errorInterceptor, HttpLoggingInterceptor loggingInterceptor) {
    return NetworkModule.INSTANCE.provideRefreshTokenOkHttpClient(dynamicBaseUrlInterceptor, dynamicUserAgentInterceptor, errorInterceptor, loggingInterceptor);
  }
}
