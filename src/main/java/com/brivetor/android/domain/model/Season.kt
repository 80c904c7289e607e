/*
 * One season of a series, tied to it by seriesId, with its episodes and counts.
 */
package com.brivetor.android.domain.model

data class Season(
    val id: Long,
    val seriesId: Long,
    val seasonNumber: Int,
    val totalEpisodes: Int,
    val episodes: List<Episode>,
    val createdAt: String
)
