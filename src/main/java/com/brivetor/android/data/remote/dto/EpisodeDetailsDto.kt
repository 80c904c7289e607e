/*
 * Carries one episode's details as Gson maps them from snake_case JSON, linking it to its series
 * and season by id.
 */
package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * When the JSON lacks is_watched or watch_progress, both end up false and 0, the same values as
 * the Kotlin defaults.
 */
data class EpisodeDetailsDto(
    @SerializedName("id") val id: Long,
    @SerializedName("series_id") val seriesId: Long,
    @SerializedName("season_id") val seasonId: Long,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String?,
    @SerializedName("episode_number") val episodeNumber: Int,
    @SerializedName("season_number") val seasonNumber: Int,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("duration") val duration: Long?,
    @SerializedName("air_date") val airDate: String?,
    @SerializedName("is_watched") val isWatched: Boolean = false,
    @SerializedName("watch_progress") val watchProgress: Long = 0,
    @SerializedName("created_at") val createdAt: String
)
