/*
 * Gson model of one page of search results, with its pagination data and optional suggestions.
 */
package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

data class SearchResponseDto(
    @SerializedName("success") val success: Boolean,
    @SerializedName("results") val results: List<ContentItemDto>,
    @SerializedName("pagination") val pagination: PaginationDto,
    @SerializedName("suggestions") val suggestions: List<String>?
)
