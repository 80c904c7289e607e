package com.brivetor.android.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Cached live channel; cachedAt is the epoch millis of the conversion that made it.
 */
@Entity(tableName = "channels")
data class ChannelEntity(
    @PrimaryKey val id: String,
    val name: String,
    val logoUrl: String?,
    val streamUrl: String,
    val category: String,
    val isActive: Boolean,
    val cachedAt: Long
)
