package com.brivetor.android.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.brivetor.android.domain.model.DeviceInfo

/**
 * Selection and the confirmation flag are owned by the caller; this content only writes them.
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
        
        // Weight lets the grid take the height left between header and buttons, so the buttons
        // stay at the bottom. It is disabled while loading so the selection can't change during a
        // request.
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
                    // Only raises the flag here; nothing is deregistered in this function.
                    showConfirmationDialog.value = true
                }
            }
        )
    }
}
