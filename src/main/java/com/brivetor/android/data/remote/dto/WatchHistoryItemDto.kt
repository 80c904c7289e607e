/*
 * Holds one watch-history entry as Gson reads it, with camelCase keys and a nested content item.
 */
package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * watchedAt stays an unparsed string; progress is a Float, and duration is a Long.
 */
data class WatchHistoryItemDto(
    @SerializedName("contentId") val contentId: String,
    @SerializedName("content") val content: ContentItemDto,
    @SerializedName("watchedAt") val watchedAt: String,
    @SerializedName("progress") val progress: Float,
    @SerializedName("duration") val duration: Long
)
