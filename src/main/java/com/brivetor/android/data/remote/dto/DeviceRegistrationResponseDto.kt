package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Device registration reply.
 */
data class DeviceRegistrationResponseDto(
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String
)
