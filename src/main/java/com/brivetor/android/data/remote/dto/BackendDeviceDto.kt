package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Device as the backend lists it: id is the row id, deviceId the client's identifier.
 */
data class BackendDeviceDto(
    @SerializedName("id") val id: Long,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("device_name") val deviceName: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("last_active") val lastActive: String
)
