package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Cast member of a content item.
 */
data class CastMemberDto(
    @SerializedName("name") val name: String,
    @SerializedName("character") val character: String?,
    @SerializedName("image_url") val imageUrl: String?
)
