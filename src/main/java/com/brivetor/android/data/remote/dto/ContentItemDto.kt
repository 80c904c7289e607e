package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Item of the movies, series, channels, favourites and search lists.
 */
data class ContentItemDto(
    @SerializedName("id") val id: Long,
    @SerializedName("category_id") val categoryId: Long,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String?,
    @SerializedName("poster_url") val posterUrl: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("backdrop_url") val backdropUrl: String?,
    @SerializedName("year") val year: Int?,
    @SerializedName("content_type") val contentType: String?,
    @SerializedName("channel_number") val channelNumber: Int?,
    @SerializedName("channel_category") val channelCategory: String?,
    @SerializedName("is_live") val isLive: Boolean?,
    @SerializedName("stream_url") val streamUrl: String?,
    @SerializedName("drm_keys") val drmKeys: String?,
    @SerializedName("origin") val origin: String? = null,
    @SerializedName("user_agent") val userAgent: String? = null,
    @SerializedName("referer") val referer: String? = null,
    @SerializedName("custom_headers") val customHeaders: String? = null,
    @SerializedName("proxy_url") val proxyUrl: String? = null,
    @SerializedName("doh_url") val dohUrl: String? = null,
    @SerializedName("created_at") val createdAt: String
)
