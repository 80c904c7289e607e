package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Items the user has started and not finished.
 */
data class ContinueWatchingResponseDto(
    @SerializedName("success") val success: Boolean,
    @SerializedName("items") val items: List<ContinueWatchingItemDto>
)
