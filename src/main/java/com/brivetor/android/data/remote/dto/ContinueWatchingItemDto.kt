/*
 * Holds one continue-watching entry decoded from JSON: position and duration in seconds, a
 * progress percentage, and an optional title and images.
 */
package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields directly, so a missing key leaves even non-null properties such as
 * contentType null.
 */
data class ContinueWatchingItemDto(
    @SerializedName("content_id") val contentId: Long,
    @SerializedName("content_type") val contentType: String,
    @SerializedName("episode_id") val episodeId: Long?,
    @SerializedName("position_seconds") val positionSeconds: Long,
    @SerializedName("duration_seconds") val durationSeconds: Long,
    @SerializedName("progress_percent") val progressPercent: Double,
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("title") val title: String?,
    @SerializedName("poster_url") val posterUrl: String?,
    @SerializedName("backdrop_url") val backdropUrl: String?
)
