/*
 * Supplies the app's Coil ImageLoader, built on its own OkHttpClient with a single interceptor.
 * The interceptor asks DynamicUserAgentManager for the current agent on each request, so an agent
 * that changes at run time applies to later image loads without rebuilding the loader.
 */
package com.brivetor.android.core.di

import android.content.Context
import coil.ImageLoader
import com.brivetor.android.core.security.DynamicUserAgentManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
@InstallIn(SingletonComponent::class)
object ImageModule {

    /** Coil's loader; every image request carries the user agent the API calls send. */
    @Provides
    @Singleton
    fun provideImageLoader(
        @ApplicationContext context: Context,
        dynamicUserAgentManager: DynamicUserAgentManager
    ): ImageLoader = ImageLoader.Builder(context)
        .okHttpClient {
            OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val userAgent = dynamicUserAgentManager.getCurrentUserAgent()
                    val request = chain.request()
                    // With no agent the request goes out unmodified; otherwise header() replaces
                    // any existing User-Agent rather than adding a second one.
                    chain.proceed(
                        if (userAgent == null) request
                        else request.newBuilder().header("User-Agent", userAgent).build()
                    )
                }
                .build()
        }
        .build()
}
