/*
 * Gson model of a season that carries its episodes inline. The id and seriesId may be null, while
 * seasonNumber and episodes are typed non-null.
 */
package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

data class SeasonDto(
    @SerializedName("id") val id: Long?,
    @SerializedName("series_id") val seriesId: Long?,
    @SerializedName("season_number") val seasonNumber: Int,
    @SerializedName("total_episodes") val episodeCount: Int?,
    @SerializedName("episodes") val episodes: List<EpisodeDto>,
    @SerializedName("created_at") val createdAt: String?
)
