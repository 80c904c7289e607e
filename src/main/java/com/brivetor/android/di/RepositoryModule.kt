/*
 * Hilt module that binds each domain repository interface to its data-layer implementation, so
 * callers depend only on the interfaces in domain.repository. @Binds generates no factory of its
 * own, so Dagger must be able to construct each Impl class and its dependencies for the graph to
 * compile.
 */
package com.brivetor.android.di

import com.brivetor.android.data.repository.AppRepositoryImpl
import com.brivetor.android.data.repository.AuthRepositoryImpl
import com.brivetor.android.data.repository.ChannelsRepositoryImpl
import com.brivetor.android.data.repository.ContentRepositoryImpl
import com.brivetor.android.data.repository.PlaybackRepositoryImpl
import com.brivetor.android.data.repository.UserRepositoryImpl
import com.brivetor.android.domain.repository.AppRepository
import com.brivetor.android.domain.repository.AuthRepository
import com.brivetor.android.domain.repository.ChannelsRepository
import com.brivetor.android.domain.repository.ContentRepository
import com.brivetor.android.domain.repository.PlaybackRepository
import com.brivetor.android.domain.repository.UserRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    @Binds
    @Singleton
    abstract fun bindAuthRepository(authRepositoryImpl: AuthRepositoryImpl): AuthRepository

    @Binds
    @Singleton
    abstract fun bindContentRepository(contentRepositoryImpl: ContentRepositoryImpl): ContentRepository

    @Binds
    @Singleton
    abstract fun bindChannelsRepository(channelsRepositoryImpl: ChannelsRepositoryImpl): ChannelsRepository

    @Binds
    @Singleton
    abstract fun bindPlaybackRepository(playbackRepositoryImpl: PlaybackRepositoryImpl): PlaybackRepository

    @Binds
    @Singleton
    abstract fun bindUserRepository(userRepositoryImpl: UserRepositoryImpl): UserRepository

    @Binds
    @Singleton
    abstract fun bindAppRepository(appRepositoryImpl: AppRepositoryImpl): AppRepository
}
