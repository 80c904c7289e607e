/*
 * Hilt module that builds one Room database for the app and hands out its DAOs, so every DAO
 * injected anywhere is backed by that single database instance.
 */
package com.brivetor.android.di

import android.content.Context
import androidx.room.Room
import com.brivetor.android.data.local.dao.ChannelDao
import com.brivetor.android.data.local.dao.ContentDao
import com.brivetor.android.data.local.dao.PlaybackProgressDao
import com.brivetor.android.data.local.dao.UserDao
import com.brivetor.android.data.local.database.IPTVDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideIPTVDatabase(
        @ApplicationContext context: Context
    ): IPTVDatabase {
        // fallbackToDestructiveMigration makes Room drop and recreate all tables when the stored
        // schema version has no matching migration, so local rows are lost on such an upgrade.
        return Room.databaseBuilder(
            context,
            IPTVDatabase::class.java,
            "iptv_database"
        )
            .fallbackToDestructiveMigration()
            .build()
    }

    /**
     * These DAO providers are unscoped: Dagger calls the accessor on each injection, while the
     * database behind them stays a singleton.
     */
    @Provides
    fun provideContentDao(database: IPTVDatabase): ContentDao = database.contentDao()

    @Provides
    fun provideUserDao(database: IPTVDatabase): UserDao = database.userDao()

    @Provides
    fun provideChannelDao(database: IPTVDatabase): ChannelDao = database.channelDao()

    @Provides
    fun providePlaybackProgressDao(database: IPTVDatabase): PlaybackProgressDao =
        database.playbackProgressDao()
}
