package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Live TV channel; categoryId may be absent.
 */
data class ChannelDto(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("logo_url") val logoUrl: String?,
    @SerializedName("stream_url") val streamUrl: String,
    @SerializedName("category_id") val categoryId: String?,
    @SerializedName("is_active") val isActive: Boolean
)
