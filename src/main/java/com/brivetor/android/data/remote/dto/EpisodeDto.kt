package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Episode inside a season; createdAt may be absent.
 */
data class EpisodeDto(
    @SerializedName("id") val id: Long,
    @SerializedName("season_id") val seasonId: Long?,
    @SerializedName("episode_number") val episodeNumber: Int,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("created_at") val createdAt: String?
)
