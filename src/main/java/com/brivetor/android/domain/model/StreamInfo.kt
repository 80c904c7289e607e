package com.brivetor.android.domain.model

/**
 * Stream information
 */
data class StreamInfo(
    val url: String,
    val quality: VideoQuality,
    val format: StreamFormat,
    val bandwidth: Int? = null,
    val resolution: String? = null
)
