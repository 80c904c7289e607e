package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Backend response for user devices (direct object, not wrapped)
 */
data class UserDevicesBackendResponseDto(
    @SerializedName("devices")
    val devices: List<BackendDeviceDto>
)
