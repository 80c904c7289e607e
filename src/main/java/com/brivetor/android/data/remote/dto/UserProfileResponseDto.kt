/*
 * Holds a user profile that Gson reads from JSON, binding each property to the snake_case key
 * named in its annotation.
 */
package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Dates stay unparsed strings; email, expiresAt and subscribedCategories are nullable, so they
 * accept JSON null where the other fields expect values.
 */
data class UserProfileResponseDto(
    @SerializedName("id") val id: Long,
    @SerializedName("username") val username: String,
    @SerializedName("email") val email: String?,
    @SerializedName("role") val role: String,
    @SerializedName("max_devices") val maxDevices: Int,
    @SerializedName("expires_at") val expiresAt: String?,
    @SerializedName("active") val active: Boolean,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("device_count") val deviceCount: Int,
    @SerializedName("subscribed_categories") val subscribedCategories: List<Long>?
)
