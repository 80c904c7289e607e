/*
 * Maps a user profile JSON object that nests preferences, an optional subscription and a list of
 * devices.
 */
package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Username, email and subscription may be null, while preferences and devices are declared
 * non-null.
 */
data class UserProfileDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("username")
    val username: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("preferences")
    val preferences: UserPreferencesDto,
    @SerializedName("subscription")
    val subscription: SubscriptionInfoDto?,
    @SerializedName("devices")
    val devices: List<DeviceInfoDto>
)
