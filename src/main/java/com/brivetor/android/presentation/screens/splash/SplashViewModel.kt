/*
 * Reads the stored access token and device token once each at construction, loads the dynamic
 * User-Agent when an access token is present, and publishes the result as a read-only
 * SplashUiState flow. Observers see the default state, with isCheckComplete false, until the
 * single coroutine started from init finishes. An exception marks the check complete with both
 * flags false, so a failure still ends the wait.
 */
package com.brivetor.android.presentation.screens.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brivetor.android.core.security.DynamicUserAgentManager
import com.brivetor.android.data.local.datastore.TokenManager
import com.brivetor.android.domain.repository.AuthRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Splash ViewModel - Handles initialization and authentication check
 */
@HiltViewModel
class SplashViewModel @Inject constructor(
    private val tokenManager: TokenManager,
    private val dynamicUserAgentManager: DynamicUserAgentManager,
    private val authRepository: AuthRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(SplashUiState())
    val uiState: StateFlow<SplashUiState> = _uiState.asStateFlow()

    /**
     * Starting here means the check runs once per ViewModel instance, without the screen having to
     * call anything.
     */
    init {
        checkAuthenticationStatus()
    }

    private fun checkAuthenticationStatus() {
        viewModelScope.launch {
            try {
                Timber.d("Checking authentication and device registration status...")

                // Check if user has access token (logged in)
                val accessToken = tokenManager.getAccessToken().first()
                // Null and an empty string both count as logged out; only whether a token is
                // present is checked, not whether it is valid.
                val isAuthenticated = !accessToken.isNullOrEmpty()

                // Check if device is registered
                val deviceToken = tokenManager.getDeviceToken().first()
                val isDeviceRegistered = !deviceToken.isNullOrEmpty()

                // Load dynamic User-Agent from storage if user is authenticated
                if (isAuthenticated) {
                    // Awaited before the state is published, so by the time isCheckComplete turns
                    // true the User-Agent has been loaded.
                    dynamicUserAgentManager.loadFromStorage()
                    Timber.d("🔐 User-Agent loaded from storage")
                }

                Timber.d("Status check complete. Authenticated: $isAuthenticated, Device Registered: $isDeviceRegistered")

                // copy keeps fields not named here, so needsUserAgentRenewal keeps its current
                // value.
                _uiState.value = _uiState.value.copy(
                    isAuthenticated = isAuthenticated,
                    isDeviceRegistered = isDeviceRegistered,
                    isCheckComplete = true
                )
            } catch (e: Exception) {
                Timber.e(e, "Error checking authentication status")
                // Reached if either token read or the User-Agent load throws.
                _uiState.value = _uiState.value.copy(
                    isAuthenticated = false,
                    isDeviceRegistered = false,
                    isCheckComplete = true
                )
            }
        }
    }
}
