/*
 * Holds one watch-history row per contentId, so it can keep only one state per item, not each
 * separate viewing.
 */
package com.brivetor.android.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "watch_history")
data class WatchHistoryEntity(
    @PrimaryKey
    val contentId: String,
    val watchedAt: String,
    val progress: Float,
    val duration: Long,
    val lastUpdated: Long = System.currentTimeMillis()
)
