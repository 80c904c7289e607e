/*
 * Gson fills this series detail record, nesting a SeriesContentDto under content and SeasonDto
 * entries under seasons.
 */
package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * totalSeasons is a separate count from the seasons list, and that list may be null.
 */
data class SeriesDetailsDto(
    @SerializedName("id") val id: Int,
    @SerializedName("content") val content: SeriesContentDto?,
    @SerializedName("total_seasons") val totalSeasons: Int,
    @SerializedName("seasons") val seasons: List<SeasonDto>?,
    @SerializedName("backdrop_url") val backdropUrl: String?,
    @SerializedName("created_at") val createdAt: String
)
