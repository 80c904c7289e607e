package com.brivetor.android.domain.model

/**
 * Domain model for series details (wraps SeriesContent)
 */
data class SeriesDetails(
    val id: Int,
    val content: SeriesContent,
    val totalSeasons: Int,
    val seasons: List<Season>,
    val backdropUrl: String? = null,
    val createdAt: String
)
