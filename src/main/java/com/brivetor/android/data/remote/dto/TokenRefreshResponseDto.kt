/*
 * Gson reads a token refresh reply, in which accessToken and expiresIn are nullable alongside the
 * success flag.
 */
package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

data class TokenRefreshResponseDto(
    @SerializedName("success") val success: Boolean,
    @SerializedName("accessToken") val accessToken: String?,
    @SerializedName("expiresIn") val expiresIn: Long?
)
