package com.brivetor.android.data.local.entity

/**
 * Unlike the other entities, timestamp has no default, so callers must always pass it.
 */
data class PlaybackProgressEntity(
    val contentId: String,
    val position: Long,
    val duration: Long,
    val timestamp: Long,
    val title: String? = null,
    val imageUrl: String? = null,
    val seasonId: String? = null,
    val episodeId: String? = null
)
