package com.brivetor.android.domain.model

/**
 * User preferences and settings
 */
data class UserPreferences(
    val language: String = "es",
    val autoplay: Boolean = true,
    val quality: VideoQuality = VideoQuality.AUTO,
    val subtitles: Boolean = false
)
