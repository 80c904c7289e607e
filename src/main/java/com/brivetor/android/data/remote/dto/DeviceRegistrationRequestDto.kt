package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Device registration body.
 */
data class DeviceRegistrationRequestDto(
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("device_name") val deviceName: String
)
