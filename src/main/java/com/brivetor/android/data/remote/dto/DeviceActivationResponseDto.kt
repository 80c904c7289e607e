package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Device activation reply; tokens and expiry are nullable, so check them along with success.
 */
data class DeviceActivationResponseDto(
    @SerializedName("success") val success: Boolean,
    @SerializedName("accessToken") val accessToken: String?,
    @SerializedName("refreshToken") val refreshToken: String?,
    @SerializedName("expiresIn") val expiresIn: Long?,
    @SerializedName("message") val message: String?
)
