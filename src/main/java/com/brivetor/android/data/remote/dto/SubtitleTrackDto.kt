/*
 * Gson maps one subtitle track: a Long id, a language, an optional label and its URL.
 */
package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

data class SubtitleTrackDto(
    @SerializedName("id") val id: Long,
    @SerializedName("language") val language: String,
    @SerializedName("label") val label: String?,
    @SerializedName("url") val url: String
)
