/*
 * Gson-mapped request body reporting how far playback of one content item has reached, alongside
 * its duration.
 */
package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

data class UpdateWatchProgressRequestDto(
    @SerializedName("contentId")
    val contentId: String,
    @SerializedName("progress")
    val progress: Float,
    @SerializedName("duration")
    val duration: Long
)
