package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Details of one content item; the lists may be absent.
 */
data class ContentDetailsDto(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String?,
    @SerializedName("poster_url") val posterUrl: String?,
    @SerializedName("backdrop_url") val backdropUrl: String?,
    @SerializedName("duration") val duration: Long?,
    @SerializedName("year") val year: Int?,
    @SerializedName("rating") val rating: Float?,
    @SerializedName("genres") val genres: List<String>?,
    @SerializedName("type") val type: String?,
    @SerializedName("stream_url") val streamUrl: String?,
    @SerializedName("cast") val cast: List<CastMemberDto>?,
    @SerializedName("director") val director: String?,
    @SerializedName("trailer") val trailer: String?,
    @SerializedName("episodes") val episodes: List<EpisodeDto>?,
    @SerializedName("seasons") val seasons: List<SeasonDto>?,
    @SerializedName("related_content") val relatedContent: List<ContentItemDto>?,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String?,
    @SerializedName("origin") val origin: String? = null,
    @SerializedName("user_agent") val userAgent: String? = null,
    @SerializedName("referer") val referer: String? = null,
    @SerializedName("custom_headers") val customHeaders: String? = null,
    @SerializedName("subtitle_url") val subtitleUrl: String? = null,
    @SerializedName("subtitles") val subtitles: List<SubtitleTrackDto>? = null
)
