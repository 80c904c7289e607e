/*
 * Immutable snapshot of settings screen state, covering preferences, an optional user profile,
 * loading and logout flags, a one-off message, and update-check status.
 */
package com.brivetor.android.presentation.screens.settings

import com.brivetor.android.data.remote.dto.VersionCheckResponseDto
import com.brivetor.android.domain.model.UserPreferences
import com.brivetor.android.domain.model.UserProfile

/**
 * Every field has a default, so SettingsUiState() is a valid starting state, and copy() changes
 * single fields.
 */
data class SettingsUiState(
    val preferences: UserPreferences = UserPreferences(),
    val userProfile: UserProfile? = null,
    val isLoading: Boolean = false,
    val isLoggedOut: Boolean = false,
    val message: String? = null,
    // 版本检测相关
    val isCheckingUpdates: Boolean = false,
    val versionInfo: VersionCheckResponseDto? = null,
    val showUpdateDialog: Boolean = false,
    val isUpToDate: Boolean = false
)
