package com.brivetor.android.domain.model

/**
 * Domain User model
 */
data class User(
    val id: String,
    val username: String,
    val email: String?,
    val role: UserRole,
    val isActive: Boolean,
    val maxDevices: Int,
    val createdAt: String,
    val lastLoginAt: String?
)
