/*
 * Holds one video track's renderer, group and track indices with its format data, and derives
 * display text and quality flags from width and height.
 */
package com.brivetor.android.domain.model

data class VideoTrack(
    val rendererIndex: Int,
    val groupIndex: Int,
    val trackIndex: Int,
    val width: Int,
    val height: Int,
    val bitrate: Int,
    val frameRate: Float,
    val mimeType: String,
    val label: String,
    val isSelected: Boolean = false
) {
    val resolution: String
        get() = "${width}x${height}"
    
    /**
     * Divides by 1024*1024, so a bitrate of 5,242,880 gives 5.0, not 5.24.
     */
    val bitrateMbps: Double
        get() = bitrate.toDouble() / (1024 * 1024)
    
    /**
     * A non-blank label wins; otherwise tiers are checked largest first and need both sides, so
     * 1920x800 falls to "720p HD".
     */
    val displayName: String
        get() = when {
            label.isNotBlank() -> label
            width >= 3840 && height >= 2160 -> "4K UHD"
            width >= 1920 && height >= 1080 -> "1080p FHD"
            width >= 1280 && height >= 720 -> "720p HD"
            width >= 854 && height >= 480 -> "480p"
            width >= 640 && height >= 360 -> "360p"
            else -> resolution
        }
    
    val isHighQuality: Boolean get() = width >= 1280 && height >= 720
    val isUltraHighQuality: Boolean get() = width >= 1920 && height >= 1080
}
