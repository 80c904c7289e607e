/*
 * Shows a full-screen dialog where the user picks one of the account's registered devices and,
 * after a confirmation alert, passes it to a removal callback. ModernDeviceLimitDialog holds two
 * remembered states: the picked device and whether the alert is open. It passes both MutableState
 * holders down to the content, which lays out a header, a three-column grid of device cards and a
 * row of action buttons. Tapping a card writes the selection. The disconnect button only raises
 * the confirmation flag, and the alert, composed beside the Dialog, is what calls onConfirmRemove.
 * While isLoading is true, the cards and the disconnect button are disabled.
 */
package com.brivetor.android.presentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.brivetor.android.R
import com.brivetor.android.presentation.theme.GoogleTVFocus.googleTVFocus
import com.brivetor.android.presentation.theme.background
import com.brivetor.android.presentation.theme.error
import com.brivetor.android.presentation.theme.primary
import com.brivetor.android.presentation.theme.surface1
import com.brivetor.android.presentation.theme.textPrimary
import com.brivetor.android.presentation.theme.textSecondary

import com.brivetor.android.domain.model.DeviceInfo

/**
 * Takes the MutableState holders rather than plain values, so the grid and buttons can write the
 * selection and the confirmation flag back into the state the parent remembers.
 */
@Composable
private fun ModernDeviceLimitDialogContent(
    devices: List<DeviceInfo>,
    maxDevices: Int,
    onDismiss: () -> Unit,
    isLoading: Boolean,
    selectedDevice: MutableState<DeviceInfo?>,
    showConfirmationDialog: MutableState<Boolean>
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ModernDialogHeader(
            deviceCount = devices.size,
            maxDevices = maxDevices,
            onDismiss = onDismiss
        )
        
        Spacer(modifier = Modifier.height(32.dp))
        
        // The weight(1f) gives the grid whatever height is left after the header, spacers and
        // buttons, so the buttons stay on screen however many devices there are; the grid scrolls
        // instead.
        AndroidTVDeviceGrid(
            devices = devices,
            selectedDevice = selectedDevice.value,
            onDeviceSelected = { selectedDevice.value = it },
            enabled = !isLoading,
            modifier = Modifier.weight(1f)
        )
        
        Spacer(modifier = Modifier.height(32.dp))
        
        ModernActionButtons(
            selectedDevice = selectedDevice.value,
            isLoading = isLoading,
            onCancel = onDismiss,
            onDeregisterSelected = {
                // Ask for confirmation only once a device has been picked
                if (selectedDevice.value != null) {
                    // No device is removed here: this only opens the parent's AlertDialog. The
                    // null check keeps the flag down if nothing is picked, even though the button
                    // is also disabled in that case.
                    showConfirmationDialog.value = true
                }
            }
        )
    }
}

/**
 * Full-screen dialog listing the account's devices; the picked one is passed to onConfirmRemove
 * after a confirmation.
 */
@Composable
fun ModernDeviceLimitDialog(
    devices: List<DeviceInfo>,
    maxDevices: Int,
    isLoading: Boolean,
    errorMessage: String?,
    onDismiss: () -> Unit,
    onConfirmRemove: (DeviceInfo) -> Unit
) {
    // Both states start empty and survive recomposition. Nothing here clears the selection after a
    // removal, so it lasts until the dialog leaves composition.
    val selectedDevice = remember { mutableStateOf<DeviceInfo?>(null) }
    val showConfirmationDialog = remember { mutableStateOf(false) }

    // With usePlatformDefaultWidth = false, the Surface can fill the whole screen instead of being
    // held to the platform's narrower dialog width.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(modifier = Modifier.fillMaxSize(), color = background) {
            Column {
                // The weighted Box lets the content take all the height except the space the error
                // text needs below it.
                Box(Modifier.weight(1f)) {
                    ModernDeviceLimitDialogContent(devices, maxDevices, onDismiss, isLoading, selectedDevice, showConfirmationDialog)
                }
                errorMessage?.let { Text(it, color = error, modifier = Modifier.padding(horizontal = 32.dp, vertical = 16.dp)) }
            }
        }
    }

    // The selection is read into a local so the smart cast to non-null holds inside the lambdas,
    // and so the device named in the message is the same one passed to onConfirmRemove.
    val device = selectedDevice.value
    if (showConfirmationDialog.value && device != null) {
        // The alert shows only when the flag is set and a device is selected. Confirming closes
        // the alert before calling onConfirmRemove and leaves the selection as it is; cancel or
        // dismiss just lowers the flag.
        AlertDialog(
            onDismissRequest = { showConfirmationDialog.value = false },
            title = { Text(stringResource(R.string.device_limit_confirm_replacement)) },
            text = { Text(stringResource(R.string.device_limit_confirm_message, device.name)) },
            confirmButton = {
                TextButton(onClick = {
                    showConfirmationDialog.value = false
                    onConfirmRemove(device)
                }) { Text(stringResource(R.string.device_limit_yes_disconnect)) }
            },
            dismissButton = {
                TextButton(onClick = { showConfirmationDialog.value = false }) {
                    Text(stringResource(R.string.device_limit_cancel))
                }
            }
        )
    }
}

@Composable
private fun ModernDialogHeader(deviceCount: Int, maxDevices: Int, onDismiss: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(stringResource(R.string.device_limit_reached), style = MaterialTheme.typography.headlineMedium, color = textPrimary, fontWeight = FontWeight.Bold)
            // Shows the list size against the limit, for example 5 and 5 when the account is full;
            // the count comes from devices.size, not from a separate value.
            Text(stringResource(R.string.devices_registered_count, deviceCount, maxDevices), color = textSecondary)
        }
        TextButton(onClick = onDismiss, modifier = Modifier.googleTVFocus()) { Text(stringResource(R.string.action_back)) }
    }
}

@Composable
private fun AndroidTVDeviceGrid(
    devices: List<DeviceInfo>,
    selectedDevice: DeviceInfo?,
    onDeviceSelected: (DeviceInfo) -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier
) {
    // Each card is compared with the selection by equals, and the match gets a 2 dp primary
    // border; the others get no border.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Keying by id keeps each card's focus and state tied to its device when the list changes.
        // Ids must be unique within the list, because LazyVerticalGrid rejects repeated keys.
        items(devices, key = { it.id }) { device ->
            Card(
                onClick = { onDeviceSelected(device) },
                enabled = enabled,
                modifier = Modifier.googleTVFocus(),
                colors = CardDefaults.cardColors(containerColor = surface1),
                border = if (device == selectedDevice) BorderStroke(2.dp, primary) else null
            ) {
                Column(Modifier.padding(16.dp)) {
                    Text(device.name, color = textPrimary, fontWeight = FontWeight.Bold)
                    Text(stringResource(R.string.device_limit_last_access, device.lastActive), color = textSecondary)
                    // The current device gets a label, but it can still be selected and passed on
                    // for removal like any other.
                    if (device.isCurrentDevice) Text(stringResource(R.string.device_limit_this_device), color = primary)
                }
            }
        }
    }
}

@Composable
private fun ModernActionButtons(
    selectedDevice: DeviceInfo?,
    isLoading: Boolean,
    onCancel: () -> Unit,
    onDeregisterSelected: () -> Unit
) {
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        // Cancel calls the same onDismiss as the header's back button and the dialog's dismiss
        // request.
        IPTVButton(text = stringResource(R.string.device_limit_cancel), onClick = onCancel, variant = ButtonVariant.Outline)
        // While loading, the label switches to the in-progress text. The button is enabled only
        // when a device is picked and nothing is loading.
        IPTVButton(
            text = stringResource(if (isLoading) R.string.device_limit_disconnecting else R.string.device_limit_disconnect),
            onClick = onDeregisterSelected,
            enabled = selectedDevice != null && !isLoading
        )
    }
}
