package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Watch history response DTO
 */
data class WatchHistoryResponseDto(
    @SerializedName("success") val success: Boolean,
    @SerializedName("history") val history: List<WatchHistoryItemDto>,
    @SerializedName("pagination") val pagination: PaginationDto
)
