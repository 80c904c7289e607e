package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Watch progress DTO
 */
data class WatchProgressDto(
    @SerializedName("content_id") val contentId: Long,
    @SerializedName("content_type") val contentType: String,
    @SerializedName("episode_id") val episodeId: Long?,
    @SerializedName("position_seconds") val positionSeconds: Long,
    @SerializedName("duration_seconds") val durationSeconds: Long,
    @SerializedName("progress_percent") val progressPercent: Double,
    @SerializedName("completed") val completed: Boolean,
    @SerializedName("updated_at") val updatedAt: String
)
