/*
 * Lays out the device-naming form inside AuthPanel: a name field and a register button, both bound
 * to LoginViewModel. While isLoading is true the field is disabled and the button is replaced by a
 * spinner, so no second registration can be started from here mid-request.
 */
package com.brivetor.android.presentation.screens.auth

import androidx.compose.foundation.layout.width
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivetor.android.R
import com.brivetor.android.presentation.components.IPTVButton

/**
 * Names and registers this device. The caller navigates once uiState.deviceToken is set
 * (DeviceRegistrationRouter does so for all its screens), so onRegistrationSuccess is left to it.
 */
@Composable
fun ModernDeviceRegistrationScreen(
    onRegistrationSuccess: () -> Unit,
    viewModel: LoginViewModel = hiltViewModel(),
    modifier: Modifier = Modifier
) {
    val uiState by viewModel.uiState.collectAsState()

    AuthPanel(
        title = stringResource(R.string.auth_register_device),
        subtitle = stringResource(R.string.register_device_to_continue),
        error = uiState.errorMessage,
        modifier = modifier
    ) {
        DeviceNameField(uiState, viewModel)
        LoadingOr(uiState.isLoading) {
            IPTVButton(text = stringResource(R.string.auth_register_device), onClick = viewModel::registerDevice)
        }
    }
}

/**
 * Internal and handed the state and view model directly, so other screens in this package can
 * reuse it. Each keystroke goes to updateDeviceName and the shown text returns only through
 * uiState, so the field never holds its own copy.
 */
@Composable
internal fun DeviceNameField(uiState: LoginUiState, viewModel: LoginViewModel) {
    OutlinedTextField(
        value = uiState.deviceName,
        onValueChange = viewModel::updateDeviceName,
        label = { Text(stringResource(R.string.auth_device_name)) },
        singleLine = true,
        enabled = !uiState.isLoading,
        modifier = Modifier.width(360.dp)
    )
}
