package com.brivetor.android.domain.model

/**
 * Unlike EpisodeDetails, this always carries a non-null streamUrl. Subtitles, proxy and
 * DNS-over-HTTPS settings default to empty or null, so a plain stream needs none of them.
 */
data class EpisodeStream(
    val id: String,
    val seriesId: String,
    val seasonId: String,
    val title: String,
    val description: String?,
    val episodeNumber: Int,
    val seasonNumber: Int,
    val imageUrl: String?,
    val streamUrl: String,
    val duration: Long?,
    val airDate: String?,
    val createdAt: String,
    /** External subtitle file URL */
    val subtitleUrl: String? = null,
    /** External subtitle tracks */
    val subtitleTracks: List<SubtitleTrack> = emptyList(),
    /** Proxy URL for the stream */
    val proxyUrl: String? = null,
    /** DNS-over-HTTPS server URL */
    val dohUrl: String? = null
)
