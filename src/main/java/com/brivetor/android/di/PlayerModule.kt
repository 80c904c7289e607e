/*
 * Hilt module that wires the playback stack as app-wide singletons. DrmHelper and ExoPlayerManager
 * both receive the same TokenManager from DataStoreModule and the same DynamicUserAgentManager
 * from SecurityModule, so token and user agent state is shared between them. Dagger resolves the
 * DRM, network and codec helpers first, then passes all of them, plus the application context,
 * into ExoPlayerManager.
 */
package com.brivetor.android.di

import android.content.Context
import com.brivetor.android.core.media.CodecCompatibilityHelper
import com.brivetor.android.core.network.NetworkSecurityHelper
import com.brivetor.android.core.security.DynamicUserAgentManager
import com.brivetor.android.data.local.datastore.TokenManager
import com.brivetor.android.presentation.player.DrmHelper
import com.brivetor.android.presentation.player.ExoPlayerManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object PlayerModule {

    @Provides
    @Singleton
    fun provideDrmHelper(
        tokenManager: TokenManager,
        userAgentManager: DynamicUserAgentManager
    ): DrmHelper {
        return DrmHelper(tokenManager, userAgentManager)
    }

    /**
     * The application context is used rather than an activity context, so these long-lived
     * singletons never hold on to a screen.
     */
    @Provides
    @Singleton
    fun provideNetworkSecurityHelper(
        @ApplicationContext context: Context
    ): NetworkSecurityHelper {
        return NetworkSecurityHelper(context)
    }

    @Provides
    @Singleton
    fun provideCodecCompatibilityHelper(
        @ApplicationContext context: Context
    ): CodecCompatibilityHelper {
        return CodecCompatibilityHelper(context)
    }

    @Provides
    @Singleton
    fun provideExoPlayerManager(
        @ApplicationContext context: Context,
        drmHelper: DrmHelper,
        networkSecurityHelper: NetworkSecurityHelper,
        codecCompatibilityHelper: CodecCompatibilityHelper,
        tokenManager: TokenManager,
        userAgentManager: DynamicUserAgentManager
    ): ExoPlayerManager {
        // Named arguments keep the six dependencies matched to the right constructor parameters if
        // their order changes.
        return ExoPlayerManager(
            context = context,
            drmHelper = drmHelper,
            networkSecurityHelper = networkSecurityHelper,
            codecCompatibilityHelper = codecCompatibilityHelper,
            tokenManager = tokenManager,
            userAgentManager = userAgentManager
        )
    }
}
