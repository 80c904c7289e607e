package com.brivetor.android.presentation.screens.auth

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivetor.android.domain.model.Device
import com.brivetor.android.presentation.login.LoginScreen

/**
 * Router component that decides whether to show the device selection screen,
 * the login screen or the modern device registration screen
 */
@Composable
fun DeviceRegistrationRouter(
    modifier: Modifier = Modifier,
    onNavigateToHome: () -> Unit,
    viewModel: LoginViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    // Kept across recompositions but not across activity recreation.
    var showDeviceSelection by remember { mutableStateOf(false) }

    // Debug logging
    Log.d("DeviceRegistrationRouter", "shouldShowReplaceButton: ${uiState.shouldShowReplaceButton}")

    // Branch order matters: an active device selection takes precedence over
    // shouldShowReplaceButton.
    when {
        // Show device selection screen while device selection is active
        showDeviceSelection -> {
            // The shared view model lets the chosen device act on the same login state.
            DeviceSelectionScreen(
                modifier = modifier,
                onDeviceSelected = { device: Device ->
                    viewModel.replaceSpecificDevice(device)
                    showDeviceSelection = false
                },
                onBack = {
                    showDeviceSelection = false
                },
                viewModel = viewModel
            )
        }

        // Show regular login form when the replace button should be shown
        uiState.shouldShowReplaceButton -> {
            // Notify the view model that the device limit was exceeded
            LaunchedEffect(Unit) {
                // Keyed on Unit, so this runs once each time this branch enters composition, and
                // again if the branch is left and re-entered.
                viewModel.handleDeviceLimitExceeded()
            }

            LoginScreen(
                modifier = modifier,
                onNavigateToHome = onNavigateToHome,
                viewModel = viewModel,
                onReplaceDevice = { showDeviceSelection = true }
            )
        }

        // Show modern device registration screen for normal flow
        else -> {
            ModernDeviceRegistrationScreen(
                onRegistrationSuccess = onNavigateToHome,
                viewModel = viewModel
            )
        }
    }

    // Handle successful registration/login
    LaunchedEffect(uiState.deviceToken) {
        // Keyed on deviceToken, so this reruns each time the token changes. The null check keeps
        // the first composition, and any reset to null, from navigating. It sits outside the when,
        // so a token obtained from any of the three screens leads home.
        if (uiState.deviceToken != null) {
            onNavigateToHome()
        }
    }
}

/**
 * Device registration screen using the modern registration design
 */
@Composable
fun DeviceRegistrationBeautifulScreen(
    modifier: Modifier = Modifier,
    onNavigateToHome: () -> Unit,
    viewModel: LoginViewModel = hiltViewModel()
) {
    // Use the modern design system
    ModernDeviceRegistrationScreen(
        onRegistrationSuccess = onNavigateToHome,
        viewModel = viewModel,
        modifier = modifier
    )
}
