/*
 * Shows the activation-code form for one device token and moves on to the main screen once the
 * view model reports the device activated. The token goes to the view model first. Code edits and
 * the activate button call view-model methods directly, and the screen only reads uiState back.
 */
package com.brivetor.android.presentation.screens.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivetor.android.R
import com.brivetor.android.presentation.components.ActivationCodeInput
import com.brivetor.android.presentation.components.IPTVButton

/** Activates the device given by token with the 6-digit code and then goes on to main. */
@Composable
fun ActivationScreen(
    token: String,
    onNavigateToMain: () -> Unit,
    viewModel: ActivationViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on token, so a new token is passed on while recomposition with the same one is not.
    LaunchedEffect(token) { viewModel.setDeviceToken(token) }
    // Relaunches on each change of isActivated; the check ignores the launch where it is false.
    LaunchedEffect(uiState.isActivated) {
        if (uiState.isActivated) onNavigateToMain()
    }

    AuthPanel(
        title = stringResource(R.string.auth_activate_device),
        subtitle = stringResource(R.string.auth_activate_subtitle),
        error = uiState.error
    ) {
        ActivationCodeInput(
            code = uiState.activationCode,
            onCodeChange = viewModel::updateActivationCode,
            isError = uiState.error != null,
            enabled = !uiState.isLoading
        )
        LoadingOr(uiState.isLoading) {
            IPTVButton(text = stringResource(R.string.auth_activate), onClick = viewModel::activateDevice)
        }
    }
}
