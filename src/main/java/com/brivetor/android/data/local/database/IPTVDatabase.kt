/*
 * Declares the Room database: eight cached tables served through four DAOs, with Converters
 * registered for list columns.
 */
package com.brivetor.android.data.local.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.brivetor.android.data.local.dao.ChannelDao
import com.brivetor.android.data.local.dao.ContentDao
import com.brivetor.android.data.local.dao.PlaybackProgressDao
import com.brivetor.android.data.local.dao.UserDao
import com.brivetor.android.data.local.entity.CategoryEntity
import com.brivetor.android.data.local.entity.ChannelEntity
import com.brivetor.android.data.local.entity.ContentEntity
import com.brivetor.android.data.local.entity.EPGProgramEntity
import com.brivetor.android.data.local.entity.FavoriteEntity
import com.brivetor.android.data.local.entity.PlaybackProgressEntity
import com.brivetor.android.data.local.entity.UserEntity
import com.brivetor.android.data.local.entity.WatchHistoryEntity

/**
 * At version 1 with no exported schema, changing any entity's columns means raising the version
 * and supplying a migration or fallback. Without one, Room fails when it opens an existing
 * install.
 */
@Database(
    entities = [
        ContentEntity::class, CategoryEntity::class, ChannelEntity::class, EPGProgramEntity::class,
        FavoriteEntity::class, PlaybackProgressEntity::class, UserEntity::class, WatchHistoryEntity::class
    ],
    version = 1,
    exportSchema = false
)
/**
 * Applies to every entity and DAO here, which is how ContentEntity.genres can be a List<String>.
 */
@TypeConverters(Converters::class)
abstract class IPTVDatabase : RoomDatabase() {
    /**
     * Room generates these getters. One DAO can cover several tables, for example channelDao
     * serves both channels and epg_programs.
     */
    abstract fun contentDao(): ContentDao
    abstract fun userDao(): UserDao
    abstract fun channelDao(): ChannelDao
    abstract fun playbackProgressDao(): PlaybackProgressDao
}
