/*
 * Gson serializes this as the request body, a JSON object with one refreshToken string.
 */
package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

data class TokenRefreshRequestDto(
    @SerializedName("refreshToken") val refreshToken: String
)
