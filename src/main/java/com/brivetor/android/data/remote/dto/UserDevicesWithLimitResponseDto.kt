package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Backend response for user devices with max_devices limit (direct object)
 */
data class UserDevicesWithLimitResponseDto(
    @SerializedName("devices")
    val devices: List<BackendDeviceDto>,
    @SerializedName("max_devices")
    val maxDevices: Int
)
