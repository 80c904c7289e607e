package com.brivetor.android.domain.model

// User
data class UserProfile(
    val id: String,
    val username: String?,
    val email: String?,
    val role: String,
    val maxDevices: Int,
    val expiresAt: String?,
    val active: Boolean,
    val createdAt: String,
    val deviceCount: Int,
    val preferences: UserPreferences,
    val subscription: SubscriptionInfo?,
    val devices: List<DeviceInfo>
)
