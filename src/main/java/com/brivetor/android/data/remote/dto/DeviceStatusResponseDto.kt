package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Response wrapper for device status endpoint.
 */
data class DeviceStatusResponseDto(
    @SerializedName("success")
    val success: Boolean,
    
    @SerializedName("data")
    val data: DeviceStatusDto?,
    
    @SerializedName("message")
    val message: String?
)
