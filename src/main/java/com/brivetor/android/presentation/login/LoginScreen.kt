/*
 * Draws the device-limit panel from LoginViewModel's uiState. The panel shows the view model's
 * error, a device name field, and the replace-device button handed to LoadingOr with the isLoading
 * flag. While showDeviceLimitDialog is true, the device list dialog is drawn over the panel. That
 * dialog's dismiss and remove actions go back to the view model.
 */
package com.brivetor.android.presentation.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivetor.android.R
import com.brivetor.android.presentation.components.ButtonVariant
import com.brivetor.android.presentation.components.IPTVButton
import com.brivetor.android.presentation.components.ModernDeviceLimitDialog
import com.brivetor.android.presentation.screens.auth.AuthPanel
import com.brivetor.android.presentation.screens.auth.DeviceNameField
import com.brivetor.android.presentation.screens.auth.LoadingOr
import com.brivetor.android.presentation.screens.auth.LoginViewModel

/**
 * Shown while the account is at its device limit: names this device, opens the device selection
 * (onReplaceDevice) and shows the device-limit dialog the view model raises. Navigation on a new
 * device token is done by DeviceRegistrationRouter.
 */
@Composable
fun LoginScreen(
    modifier: Modifier = Modifier,
    onNavigateToHome: () -> Unit,
    viewModel: LoginViewModel = hiltViewModel(),
    onReplaceDevice: () -> Unit = {}
) {
    // collectAsState recomposes on every new uiState, so the error, loading flag and dialog fields
    // below always show the latest value.
    val uiState by viewModel.uiState.collectAsState()

    AuthPanel(
        title = stringResource(R.string.device_limit_reached),
        subtitle = stringResource(R.string.device_limit_reached_message),
        error = uiState.errorMessage,
        modifier = modifier
    ) {
        // The field gets the whole state and the view model, so name edits go straight to the view
        // model.
        DeviceNameField(uiState, viewModel)
        // isLoading decides what LoadingOr draws in place of or around the button.
        LoadingOr(uiState.isLoading) {
            IPTVButton(
                text = stringResource(R.string.replace_device_button),
                onClick = onReplaceDevice,
                variant = ButtonVariant.Secondary
            )
        }
    }

    if (uiState.showDeviceLimitDialog) {
        // The dialog is composed only while showDeviceLimitDialog stays true. Dismiss calls
        // closeDeviceLimitDialog, and confirm passes the chosen device to
        // removeDeviceAndRegisterCurrent.
        ModernDeviceLimitDialog(
            devices = uiState.devices,
            maxDevices = uiState.maxDevices,
            isLoading = uiState.isLoading,
            errorMessage = uiState.deviceManagementError,
            onDismiss = viewModel::closeDeviceLimitDialog,
            onConfirmRemove = viewModel::removeDeviceAndRegisterCurrent
        )
    }
}
