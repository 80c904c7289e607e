package com.brivetor.android.domain.model

/**
 * Subtitle track.
 */
data class SubtitleTrack(
    val id: String,
    val language: String,
    val label: String,
    val url: String
)
