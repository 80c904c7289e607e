/*
 * Supplies the main OkHttpClient. get() pulls six interceptors from their providers and passes
 * them to NetworkModule's provideOkHttpClient, which chains them into one client. The fields,
 * constructor, create() and both call sites list them in parameter order: base URL, auth, user
 * agent, user-agent error, error, logging. That is not the order the client runs them; auth runs
 * third there.
 */
package com.brivetor.android.di;

import com.brivetor.android.data.remote.interceptor.AuthInterceptor;
import com.brivetor.android.data.remote.interceptor.DynamicBaseUrlInterceptor;
import com.brivetor.android.data.remote.interceptor.DynamicUserAgentInterceptor;
import com.brivetor.android.data.remote.interceptor.ErrorInterceptor;
import com.brivetor.android.data.remote.interceptor.UserAgentErrorInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Each field holds a provider rather than an interceptor, so no interceptor is obtained until
   * get() runs.
   */
  private final Provider<DynamicBaseUrlInterceptor> dynamicBaseUrlInterceptorProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<DynamicUserAgentInterceptor> dynamicUserAgentInterceptorProvider;

  private final Provider<UserAgentErrorInterceptor> userAgentErrorInterceptorProvider;

  private final Provider<ErrorInterceptor> errorInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  /**
   * The argument order must match the parameters. Because each parameter has its own type, a swap
   * fails to compile rather than silently misrouting a provider.
   */
  public NetworkModule_ProvideOkHttpClientFactory(Provider<DynamicBaseUrlInterceptor> dynamicBaseUrlInterceptorProvider, Provider<AuthInterceptor> authInterceptorProvider, Provider<DynamicUserAgentInterceptor> dynamicUserAgentInterceptorProvider, Provider<UserAgentErrorInterceptor> userAgentErrorInterceptorProvider, Provider<ErrorInterceptor> errorInterceptorProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.dynamicBaseUrlInterceptorProvider = dynamicBaseUrlInterceptorProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.dynamicUserAgentInterceptorProvider = dynamicUserAgentInterceptorProvider;
    this.userAgentErrorInterceptorProvider = userAgentErrorInterceptorProvider;
    this.errorInterceptorProvider = errorInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates these provider calls left to right, so the interceptors are resolved in
    // parameter order. NetworkModule then adds them in its own order.
    return provideOkHttpClient(dynamicBaseUrlInterceptorProvider.get(), authInterceptorProvider.get(), dynamicUserAgentInterceptorProvider.get(), userAgentErrorInterceptorProvider.get(), errorInterceptorProvider.get(), loggingInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(Provider<DynamicBaseUrlInterceptor> dynamicBaseUrlInterceptorProvider, Provider<AuthInterceptor> authInterceptorProvider, Provider<DynamicUserAgentInterceptor> dynamicUserAgentInterceptorProvider, Provider<UserAgentErrorInterceptor> userAgentErrorInterceptorProvider, Provider<ErrorInterceptor> errorInterceptorProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(dynamicBaseUrlInterceptorProvider, authInterceptorProvider, dynamicUserAgentInterceptorProvider, userAgentErrorInterceptorProvider, errorInterceptorProvider, loggingInterceptorProvider);
  }

  /**
   * A static form for callers that already hold the interceptors. It builds a new client on every
   * call, because provideOkHttpClient runs OkHttpClient.Builder().build() each time.
   */
  public static OkHttpClient provideOkHttpClient(DynamicBaseUrlInterceptor dynamicBaseUrlInterceptor, AuthInterceptor authInterceptor, DynamicUserAgentInterceptor dynamicUserAgentInterceptor, UserAgentErrorInterceptor userAgentErrorInterceptor, ErrorInterceptor errorInterceptor, HttpLoggingInterceptor loggingInterceptor) {
    return NetworkModule.INSTANCE.provideOkHttpClient(dynamicBaseUrlInterceptor, authInterceptor, dynamicUserAgentInterceptor, userAgentErrorInterceptor, errorInterceptor, loggingInterceptor);
  }
}
