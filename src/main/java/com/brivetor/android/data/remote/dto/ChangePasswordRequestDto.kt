package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Password change body.
 */
data class ChangePasswordRequestDto(
    @SerializedName("current_password") val currentPassword: String,
    @SerializedName("new_password") val newPassword: String
)
