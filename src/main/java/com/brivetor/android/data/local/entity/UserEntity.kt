package com.brivetor.android.data.local.entity

/**
 * createdAt and lastUpdated each read the clock separately, so they may differ; copy() keeps both
 * unless overridden.
 */
data class UserEntity(
    val id: String,
    val username: String,
    val email: String?,
    val displayName: String?,
    val avatarUrl: String?,
    val isActive: Boolean = true,
    val createdAt: Long = System.currentTimeMillis(),
    val lastLoginAt: Long? = null,
    val preferences: String? = null,
    val language: String? = null,
    val autoplay: Boolean = true,
    val quality: String? = null,
    val subtitles: Boolean = false,
    val lastUpdated: Long = System.currentTimeMillis()
)
