package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Login body; Gson leaves a null deviceId out (device management mode).
 */
data class LoginRequestDto(
    @SerializedName("username") val username: String,
    @SerializedName("password") val password: String,
    @SerializedName("deviceId") val deviceId: String?
)
