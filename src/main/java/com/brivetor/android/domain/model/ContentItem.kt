/*
 * Holds one media entry as an immutable value, combining display metadata such as title, images,
 * year, rating and genres with what playback needs: stream URL, request headers, DRM keys and
 * subtitles.
 */
package com.brivetor.android.domain.model

/**
 * Only the identity, metadata, type and streamUrl fields must be passed; the other fields fall
 * back to null, false, empty strings or an empty subtitle list.
 */
data class ContentItem(
    val id: String,
    val title: String,
    val description: String?,
    val imageUrl: String?,
    val backdropUrl: String?,
    val duration: Long?,
    val year: Int?,
    val rating: Float?,
    val genres: List<String>,
    val type: ContentType,
    val originalType: String? = null,
    val streamUrl: String?,
    val createdAt: String = "",
    val updatedAt: String = "",
    val isLive: Boolean = false,
    val drmKeys: String? = null,
    val origin: String? = null,
    val userAgent: String? = null,
    val referer: String? = null,
    val customHeaders: String? = null,
    val channelCategory: String? = null,
    val proxyUrl: String? = null,
    val dohUrl: String? = null,
    val subtitleUrl: String? = null,
    val subtitleTracks: List<com.brivetor.android.domain.model.SubtitleTrack> = emptyList()
)
