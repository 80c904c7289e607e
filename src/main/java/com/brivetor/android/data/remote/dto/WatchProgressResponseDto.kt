/*
 * Holds the parsed reply to a watch-progress request: a success flag and an optional progress
 * record.
 */
package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

data class WatchProgressResponseDto(
    @SerializedName("success")
    val success: Boolean,

    @SerializedName("progress")
    val progress: WatchProgressDto?
)
