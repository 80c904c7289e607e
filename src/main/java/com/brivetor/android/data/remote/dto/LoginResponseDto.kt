package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Login reply; keys are camelCase like the other auth DTOs.
 */
data class LoginResponseDto(
    @SerializedName("user") val user: UserDto?,
    @SerializedName("token") val token: String?,
    @SerializedName("refreshToken") val refreshToken: String?,
    @SerializedName("message") val message: String?
)
