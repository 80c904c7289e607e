/*
 * Gson model of one season's full details, linked to its series by seriesId. The title,
 * description, artwork URLs, tmdb id and air date may each be null.
 */
package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

data class SeasonDetailsDto(
    @SerializedName("id") val id: Long,
    @SerializedName("series_id") val seriesId: Long,
    @SerializedName("season_number") val seasonNumber: Int,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("poster_url") val posterUrl: String?,
    @SerializedName("backdrop_url") val backdropUrl: String?,
    @SerializedName("total_episodes") val totalEpisodes: Int,
    @SerializedName("tmdb_id") val tmdbId: Long?,
    @SerializedName("air_date") val airDate: String?,
    @SerializedName("created_at") val createdAt: String
)
