package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Item of a category listing; category may be absent.
 */
data class CategoryContentItemDto(
    @SerializedName("id") val id: Long,
    @SerializedName("category_id") val categoryId: Long,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String?,
    @SerializedName("poster_url") val posterUrl: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("backdrop_url") val backdropUrl: String?,
    @SerializedName("year") val year: Int?,
    @SerializedName("content_type") val contentType: String?,
    @SerializedName("category") val category: CategoryDto?,
    @SerializedName("created_at") val createdAt: String
)
