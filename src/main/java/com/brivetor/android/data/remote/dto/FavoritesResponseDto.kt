package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * The user's favourites as content items.
 */
data class FavoritesResponseDto(
    @SerializedName("success") val success: Boolean,
    @SerializedName("favorites") val favorites: List<ContentItemDto>
)
