/*
 * Holds at most one playback-progress row per contentId; timestamp has no default, so callers must
 * supply it, unlike the optional title, image and episode fields.
 */
package com.brivetor.android.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "playback_progress")
data class PlaybackProgressEntity(
    @PrimaryKey
    val contentId: String,
    val position: Long,
    val duration: Long,
    val timestamp: Long,
    val title: String? = null,
    val imageUrl: String? = null,
    val seasonId: String? = null,
    val episodeId: String? = null
)
