package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * One page of a category listing or of the delivery search; page counts from 1.
 */
data class ContentResponseDto(
    @SerializedName("content") val content: List<CategoryContentItemDto>,
    @SerializedName("total") val total: Int,
    @SerializedName("page") val page: Int,
    @SerializedName("limit") val limit: Int,
    @SerializedName("has_more") val hasMore: Boolean
)
