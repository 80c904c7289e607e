package com.brivetor.android.presentation.screens.profile

import com.brivetor.android.domain.model.UiState
import com.brivetor.android.domain.model.UserProfile

/**
 * uiState defaults to Loading, so a new state reads as loading until a profile arrives.
 */
data class ProfileUiState(
    val uiState: UiState<UserProfile> = UiState.Loading,
    val watchHistoryCount: Int = 0,
    val favoritesCount: Int = 0,
    val isLoading: Boolean = false,
    val isLoggedOut: Boolean = false,
    val isLoggingOut: Boolean = false,
    val message: String? = null
)
