/*
 * Holds one episode's metadata, its series and season placement and its watch state, which
 * defaults to unwatched with zero progress.
 */
package com.brivetor.android.domain.model

data class EpisodeDetails(
    val id: String,
    val seriesId: String,
    val seasonId: String,
    val title: String,
    val description: String?,
    val episodeNumber: Int,
    val seasonNumber: Int,
    val imageUrl: String?,
    val duration: Long?,
    val airDate: String?,
    val isWatched: Boolean = false,
    val watchProgress: Long = 0,
    val createdAt: String
)
