package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Stream data of one episode.
 */
data class EpisodeStreamDto(
    @SerializedName("id") val id: Long,
    @SerializedName("series_id") val seriesId: Long,
    @SerializedName("season_id") val seasonId: Long,
    @SerializedName("season_number") val seasonNumber: Int,
    @SerializedName("episode_number") val episodeNumber: Int,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("stream_url") val streamUrl: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("subtitle_url") val subtitleUrl: String? = null,
    @SerializedName("subtitles") val subtitles: List<SubtitleTrackDto>? = null,
    @SerializedName("proxy_url") val proxyUrl: String? = null,
    @SerializedName("doh_url") val dohUrl: String? = null
)
