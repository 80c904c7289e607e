package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Device entry of a user profile.
 */
data class DeviceInfoDto(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: String,
    @SerializedName("last_active") val lastActive: String,
    @SerializedName("is_current_device") val isCurrentDevice: Boolean
)
