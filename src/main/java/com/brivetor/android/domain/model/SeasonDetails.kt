package com.brivetor.android.domain.model

/**
 * Domain model for season details
 */
data class SeasonDetails(
    val id: String,
    val seriesId: String,
    val seasonNumber: Int,
    val title: String?,
    val description: String?,
    val imageUrl: String?,
    val posterUrl: String?,
    val backdropUrl: String?,
    val totalEpisodes: Int,
    val tmdbId: Long?,
    val airDate: String?,
    val createdAt: String
)
