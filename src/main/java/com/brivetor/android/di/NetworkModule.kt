/*
 * Builds the HTTP stack as singletons: one Gson, one logging interceptor and two
 * OkHttpClient/Retrofit pairs. The unqualified pair runs six interceptors and backs
 * IPTVApiService. The @Named("refresh") pair runs four, leaves out AuthInterceptor and
 * UserAgentErrorInterceptor, and backs RefreshTokenService. Both Retrofits come from
 * provideRetrofit, so they share the base URL and the Gson converter.
 */
package com.brivetor.android.di

import com.brivetor.android.core.constants.ApiConstants
import com.brivetor.android.data.remote.api.IPTVApiService
import com.brivetor.android.data.remote.api.RefreshTokenService
import com.brivetor.android.data.remote.interceptor.AuthInterceptor
import com.brivetor.android.data.remote.interceptor.DynamicBaseUrlInterceptor
import com.brivetor.android.data.remote.interceptor.DynamicUserAgentInterceptor
import com.brivetor.android.data.remote.interceptor.ErrorInterceptor
import com.brivetor.android.data.remote.interceptor.UserAgentErrorInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Both clients send every request to the backend that BackendHandler holds
 * (DynamicBaseUrlInterceptor); the base URL below only supplies the /api/ path.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * A plain default Gson with no custom adapters; both Retrofit instances decode with it.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder().create()

    /**
     * BASIC logs only the request and response lines, not headers or bodies.
     */
    @Provides
    @Singleton
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }

    /**
     * OkHttp runs application interceptors in the order they are added. The base URL is therefore
     * rewritten before the user-agent and auth steps see the request. Logging, added last, records
     * the request as the earlier steps left it and is the first to see the response. Reordering
     * changes which host and headers each later step observes.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        dynamicBaseUrlInterceptor: DynamicBaseUrlInterceptor,
        authInterceptor: AuthInterceptor,
        dynamicUserAgentInterceptor: DynamicUserAgentInterceptor,
        userAgentErrorInterceptor: UserAgentErrorInterceptor,
        errorInterceptor: ErrorInterceptor,
        loggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(dynamicBaseUrlInterceptor)
        .addInterceptor(dynamicUserAgentInterceptor)
        .addInterceptor(authInterceptor)
        .addInterceptor(userAgentErrorInterceptor)
        .addInterceptor(errorInterceptor)
        .addInterceptor(loggingInterceptor)
        .build()

    /**
     * Retrofit rejects a base URL whose path does not end in "/", so ApiConstants.API_BASE_URL
     * must keep its trailing slash.
     */
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient, gson: Gson): Retrofit = Retrofit.Builder()
        .baseUrl(ApiConstants.API_BASE_URL)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    @Provides
    @Singleton
    fun provideIPTVApiService(retrofit: Retrofit): IPTVApiService = retrofit.create(IPTVApiService::class.java)

    /** Without AuthInterceptor, which itself depends on RefreshTokenService. */
    @Provides
    @Singleton
    @Named("refresh")
    fun provideRefreshTokenOkHttpClient(
        dynamicBaseUrlInterceptor: DynamicBaseUrlInterceptor,
        dynamicUserAgentInterceptor: DynamicUserAgentInterceptor,
        errorInterceptor: ErrorInterceptor,
        loggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(dynamicBaseUrlInterceptor)
        .addInterceptor(dynamicUserAgentInterceptor)
        .addInterceptor(errorInterceptor)
        .addInterceptor(loggingInterceptor)
        .build()

    /**
     * This calls provideRetrofit directly rather than through the graph, giving a second Retrofit
     * bound to the refresh client. The qualifier keeps the two Retrofit bindings apart, because
     * Dagger fails on duplicate unqualified bindings of one type.
     */
    @Provides
    @Singleton
    @Named("refresh")
    fun provideRefreshTokenRetrofit(@Named("refresh") okHttpClient: OkHttpClient, gson: Gson): Retrofit =
        provideRetrofit(okHttpClient, gson)

    /**
     * This must take the refresh Retrofit. Taking the unqualified one would route refresh calls
     * through AuthInterceptor, which itself needs this service, and close a dependency cycle.
     */
    @Provides
    @Singleton
    fun provideRefreshTokenService(@Named("refresh") retrofit: Retrofit): RefreshTokenService =
        retrofit.create(RefreshTokenService::class.java)
}
