/*
 * Maps a user's language, autoplay, quality and subtitle settings to and from JSON.
 */
package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * These defaults apply when Kotlin code omits that constructor argument.
 */
data class UserPreferencesDto(
    @SerializedName("language")
    val language: String = "es",
    @SerializedName("autoplay")
    val autoplay: Boolean = true,
    @SerializedName("quality")
    val quality: String = "AUTO",
    @SerializedName("subtitles")
    val subtitles: Boolean = false
)
