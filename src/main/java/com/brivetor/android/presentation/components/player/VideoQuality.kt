package com.brivetor.android.presentation.components.player

/** One quality a stream manifest offers, as StreamQualityParser reads it; "Auto" comes first. */
data class VideoQuality(
    val id: String,
    val label: String,
    val resolution: String,
    val bandwidth: Long? = null,
    val isAuto: Boolean = false
)
