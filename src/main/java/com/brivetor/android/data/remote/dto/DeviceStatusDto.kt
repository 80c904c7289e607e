package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Device status information from server.
 * Contains current device count and list of devices.
 */
data class DeviceStatusDto(
    @SerializedName("current_devices")
    val currentDevices: Int,
    
    @SerializedName("max_devices")
    val maxDevices: Int,
    
    @SerializedName("has_space")
    val hasSpace: Boolean,
    
    @SerializedName("devices")
    val devices: List<DeviceDto>?
)
