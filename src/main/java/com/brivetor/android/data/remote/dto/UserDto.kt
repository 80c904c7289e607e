package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Backend user DTO
 */
data class UserDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("username")
    val username: String,
    @SerializedName("email")
    val email: String?,
    @SerializedName("role")
    val role: String,
    @SerializedName("active")
    val isActive: Boolean,
    @SerializedName("max_devices")
    val maxDevices: Int,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("last_login_at")
    val lastLoginAt: String? = null
)
