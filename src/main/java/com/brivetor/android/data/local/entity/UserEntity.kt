/*
 * Holds one cached user profile per id, with playback preferences such as autoplay, quality and
 * subtitles kept as flat columns.
 */
package com.brivetor.android.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * createdAt and lastUpdated default to construction time; copy() keeps the old values unless given
 * new ones.
 */
@Entity(tableName = "users")
data class UserEntity(
    @PrimaryKey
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
