package com.brivetor.android.presentation.screens.splash

/**
 * UI State for Splash screen
 */
data class SplashUiState(
    val isAuthenticated: Boolean = false,
    val isDeviceRegistered: Boolean = false,
    val isCheckComplete: Boolean = false,
    val needsUserAgentRenewal: Boolean = false
)
