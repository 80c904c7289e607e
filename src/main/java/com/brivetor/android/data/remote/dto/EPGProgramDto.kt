/*
 * Holds one programme guide entry mapped by Gson from snake_case JSON keys.
 */
package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Start and end stay raw strings; nothing here parses or orders them.
 */
data class EPGProgramDto(
    @SerializedName("channel_id") val channelId: String,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String?,
    @SerializedName("start") val start: String,
    @SerializedName("end") val end: String,
    @SerializedName("category") val category: String?
)
