package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Watch progress sent to the server, in whole seconds.
 */
data class SaveWatchProgressRequestDto(
    @SerializedName("content_id") val contentId: Long,
    @SerializedName("position_seconds") val positionSeconds: Long,
    @SerializedName("duration_seconds") val durationSeconds: Long
)
