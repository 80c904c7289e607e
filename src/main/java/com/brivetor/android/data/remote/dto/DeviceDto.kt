package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Registered device; lastUsed is null for a device never used.
 */
data class DeviceDto(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: String,
    @SerializedName("registered_at") val registeredAt: String,
    @SerializedName("last_used") val lastUsed: String?,
    @SerializedName("is_current_device") val isCurrentDevice: Boolean
)
