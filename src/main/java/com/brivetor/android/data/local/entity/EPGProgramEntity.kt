package com.brivetor.android.data.local.entity

/**
 * cachedAt defaults to the epoch-millis clock when the object is constructed, not when stored.
 */
data class EPGProgramEntity(
    val id: String,
    val channelId: String,
    val title: String,
    val description: String?,
    val startTime: String,
    val endTime: String,
    val category: String?,
    val cachedAt: Long = System.currentTimeMillis()
)
