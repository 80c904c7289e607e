package com.brivetor.android.data.local.entity

/**
 * lastUpdated is fixed at construction, so copy() keeps the old value unless given a new one.
 */
data class WatchHistoryEntity(
    val contentId: String,
    val watchedAt: String,
    val progress: Float,
    val duration: Long,
    val lastUpdated: Long = System.currentTimeMillis()
)
