package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Pagination block of list replies; the flags are sent, not computed.
 */
data class PaginationDto(
    @SerializedName("current_page") val currentPage: Int,
    @SerializedName("total_pages") val totalPages: Int,
    @SerializedName("total_items") val totalItems: Int,
    @SerializedName("has_next") val hasNext: Boolean,
    @SerializedName("has_previous") val hasPrevious: Boolean
)
