package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * User devices response wrapper
 */
data class UserDevicesResponseDto(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("data")
    val data: List<DeviceDto>?,
    @SerializedName("message")
    val message: String?
)
