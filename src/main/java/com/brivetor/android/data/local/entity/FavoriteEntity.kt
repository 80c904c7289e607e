package com.brivetor.android.data.local.entity

/**
 * addedAt is kept as a String; only syncedAt defaults to construction-time epoch millis.
 */
data class FavoriteEntity(
    val contentId: String,
    val addedAt: String,
    val syncedAt: Long = System.currentTimeMillis()
)
