/*
 * Holds every detail of one content item in a single immutable value, and only the trailing
 * playback and subtitle fields have defaults, so callers can leave them out.
 */
package com.brivetor.android.domain.model

/**
 * As a data class, equality compares every field, list contents included, and copy() lets callers
 * change single fields, such as streamUrl, while keeping the rest.
 */
data class ContentDetails(
    val id: String,
    val title: String,
    val description: String?,
    val imageUrl: String?,
    val posterUrl: String?,
    val backdropUrl: String?,
    val duration: Long?,
    val year: Int?,
    val rating: Float?,
    val genres: List<String>,
    val type: ContentType,
    val originalType: String?,
    val streamUrl: String?,
    val cast: List<CastMember>?,
    val director: String?,
    val trailer: String?,
    val episodes: List<Episode>?,
    val seasons: List<Season>?,
    val relatedContent: List<ContentItem>?,
    val createdAt: String,
    val updatedAt: String,
    // Playback options
    val origin: String? = null,
    val userAgent: String? = null,
    val referer: String? = null,
    val customHeaders: String? = null,
    // Subtitle support
    val subtitleUrl: String? = null,
    val subtitleTracks: List<SubtitleTrack> = emptyList()
)
