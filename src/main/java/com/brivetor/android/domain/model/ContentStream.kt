/*
 * Holds one playable stream's catalogue and playback settings as an immutable value: nullable
 * fields mean a value is absent, and defaults let callers leave out DRM, header, proxy, subtitle
 * and flag settings.
 */
package com.brivetor.android.domain.model

/**
 * drmKeys and drmKeysExo have no default, so every constructor call must pass them, even as null;
 * equality and copy() cover every field, including the drmHeaders map and subtitleTracks list.
 */
data class ContentStream(
    val id: String,
    val categoryId: String,
    val title: String,
    val description: String?,
    val imageUrl: String?,
    val streamUrl: String,
    val tmdbId: String?,
    val year: Int?,
    val channelNumber: Int?,
    val channelCategory: String? = null,
    val createdAt: String,

    val drmKeys: String?,
    val drmKeysExo: String?,

    // DRM configuration
    val drmType: String? = null,
    val licenseServerUrl: String? = null,
    val drmHeaders: Map<String, String>? = null,

    val origin: String? = null,
    val userAgent: String? = null,
    val referer: String? = null,
    val customHeaders: String? = null,
    val proxyUrl: String? = null,
    val dohUrl: String? = null,

    // Subtitle fields
    val subtitleUrl: String? = null,
    val subtitleTracks: List<com.brivetor.android.domain.model.SubtitleTrack> = emptyList(),

    // Streaming type flags
    val requiresAuth: Boolean = false,
    val isInternalStream: Boolean = false
)
