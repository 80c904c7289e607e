/*
 * Hilt module that provides security and network singletons and an application-wide
 * CoroutineScope. That scope is bound without a qualifier, so any injected CoroutineScope is this
 * one, including the one passed into DynamicUserAgentManager.
 */
package com.brivetor.android.di

import android.content.Context
import com.brivetor.android.core.network.BackendHandler
import com.brivetor.android.core.security.DynamicUserAgentManager
import com.brivetor.android.core.security.NetworkSecurityManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module
@InstallIn(SingletonComponent::class)
object SecurityModule {

    @Provides
    @Singleton
    fun provideNetworkSecurityManager(
        @ApplicationContext context: Context
    ): NetworkSecurityManager {
        return NetworkSecurityManager(context)
    }

    @Provides
    @Singleton
    fun provideApplicationCoroutineScope(): CoroutineScope {
        // SupervisorJob lets one failed child coroutine fail alone instead of cancelling the whole
        // scope, and Dispatchers.IO keeps launched work off the main thread. The shown code never
        // cancels this scope, so it lives as long as the process.
        return CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    @Provides
    @Singleton
    fun provideDynamicUserAgentManager(
        @ApplicationContext context: Context,
        coroutineScope: CoroutineScope
    ): DynamicUserAgentManager {
        return DynamicUserAgentManager(context, coroutineScope)
    }

    @Provides
    @Singleton
    fun provideBackendHandler(
        @ApplicationContext context: Context
    ): BackendHandler {
        return BackendHandler(context)
    }
}
