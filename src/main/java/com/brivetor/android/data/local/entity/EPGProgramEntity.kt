/*
 * Stores one cached EPG program per id, linked to its channel by channelId.
 */
package com.brivetor.android.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * cachedAt defaults to the object's creation time in epoch milliseconds.
 */
@Entity(tableName = "epg_programs")
data class EPGProgramEntity(
    @PrimaryKey
    val id: String,
    val channelId: String,
    val title: String,
    val description: String?,
    val startTime: String,
    val endTime: String,
    val category: String?,
    val cachedAt: Long = System.currentTimeMillis()
)
