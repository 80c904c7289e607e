/*
 * Lists the account's registered devices from DeviceManagementViewModel, with a count of devices
 * used out of the maximum, and lets the user remove one through a confirmation dialog. Tapping a
 * card only asks the view model to show confirmation for that device. The dialog appears when
 * state carries both the flag and the device, and its buttons call back into the view model to
 * confirm or hide.
 */
package com.brivetor.android.presentation.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivetor.android.R
import com.brivetor.android.presentation.theme.background
import com.brivetor.android.presentation.theme.error
import com.brivetor.android.presentation.theme.primary
import com.brivetor.android.presentation.theme.success
import com.brivetor.android.presentation.theme.textSecondary

@Composable
fun DeviceManagementScreen(
    onBackClick: () -> Unit,
    viewModel: DeviceManagementViewModel = hiltViewModel()
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Both labels are resolved once here and reused in the subtitle of every card.
    val lastActive = stringResource(R.string.device_management_last_active_prefix)
    val current = stringResource(R.string.current_device_label)

    Column(Modifier.fillMaxSize().background(background)) {
        SettingsHeader(stringResource(R.string.device_management_title), onBackClick)
        Column(Modifier.padding(horizontal = 48.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Passes currentDeviceCount first and maxDevices second to the format string.
            Text(stringResource(R.string.devices_count, state.currentDeviceCount, state.maxDevices), color = textSecondary)
            // Spinner, error text and list are separate checks, so an error can show alongside the
            // list.
            if (state.isLoading) CircularProgressIndicator(color = primary)
            state.error?.let { Text(it, color = error) }
            // The empty-state text shows only once loading has finished with no devices.
            if (!state.isLoading && state.devices.isEmpty()) Text(stringResource(R.string.device_no_devices), color = Color.White)
            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Keyed by id, so device ids must be unique. The subtitle is the prefix and
                // lastActive joined by a space. For the current device, " · " and the
                // current-device label are appended, and its icon turns success-coloured instead
                // of primary.
                items(state.devices, key = { it.id }) { device ->
                    SettingsCard(SettingsCardItem(
                        device.id, device.name,
                        "$lastActive ${device.lastActive}" + if (device.isCurrentDevice) " · $current" else "",
                        Icons.Default.Tv, if (device.isCurrentDevice) success else primary
                    )) { viewModel.showRemoveConfirmation(device) }
                }
            }
        }
    }

    // Copied to a local so the null check below smart-casts it.
    val device = state.deviceToRemove
    // Needs both the flag and a device. If either is missing, the dialog is hidden.
    if (state.showRemoveConfirmation && device != null) {
        AlertDialog(
            onDismissRequest = viewModel::hideRemoveConfirmation,
            title = { Text(stringResource(R.string.device_management_delete_device_title)) },
            text = { Text("${device.name}\n${stringResource(R.string.device_management_delete_device_warning)}") },
            confirmButton = {
                TextButton(onClick = viewModel::confirmRemoveDevice) {
                    // Confirm passes no device, so which one is removed depends on the view
                    // model's state.
                    Text(stringResource(R.string.device_management_delete_device_confirm))
                }
            },
            dismissButton = {
                TextButton(onClick = viewModel::hideRemoveConfirmation) {
                    // Cancel, back and an outside tap all call hideRemoveConfirmation.
                    Text(stringResource(R.string.device_management_delete_device_cancel))
                }
            }
        )
    }
}
