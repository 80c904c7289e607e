/*
 * Lists the devices held in LoginViewModel's registeredDevices as clickable cards and hands the
 * clicked one to the caller through onDeviceSelected. The screen reads the view model's state but
 * calls none of its methods, so selection and back both leave through callbacks. While isLoading
 * is true every card is disabled, yet the list and the back button stay on screen.
 */
package com.brivetor.android.presentation.screens.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivetor.android.R
import com.brivetor.android.domain.model.Device
import com.brivetor.android.presentation.components.ButtonVariant
import com.brivetor.android.presentation.components.IPTVButton
import com.brivetor.android.presentation.theme.GoogleTVFocus.googleTVFocus
import com.brivetor.android.presentation.theme.surface1
import com.brivetor.android.presentation.theme.textPrimary
import com.brivetor.android.presentation.theme.textSecondary

/** Lists the account's registered devices; picking one replaces it with this device. */
@Composable
fun DeviceSelectionScreen(
    modifier: Modifier = Modifier,
    onDeviceSelected: (Device) -> Unit,
    onBack: () -> Unit,
    viewModel: LoginViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()

    AuthPanel(
        title = stringResource(R.string.device_selection_title),
        subtitle = stringResource(R.string.devices_registered_count, uiState.registeredDevices.size, uiState.maxDevices),
        error = uiState.errorMessage,
        modifier = modifier
    ) {
        // The 400 dp height cap keeps a long list scrolling inside its own box rather than pushing
        // the back button further down.
        LazyColumn(Modifier.width(480.dp).heightIn(max = 400.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // deviceId keys keep each card's focus and state with its device when the list
            // changes, so every deviceId in the list must be unique.
            items(uiState.registeredDevices, key = { it.deviceId }) { device ->
                Card(
                    onClick = { onDeviceSelected(device) },
                    enabled = !uiState.isLoading,
                    modifier = Modifier.googleTVFocus(),
                    colors = CardDefaults.cardColors(containerColor = surface1)
                ) {
                    Column(Modifier.padding(16.dp)) {
                        Text(device.name, color = textPrimary, fontWeight = FontWeight.Bold)
                        // Falls back to registeredAt when lastUsed is null, so a device not used
                        // since registering still shows a time.
                        Text(
                            stringResource(R.string.device_limit_last_access, device.lastUsed ?: device.registeredAt),
                            color = textSecondary
                        )
                    }
                }
            }
        }
        IPTVButton(text = stringResource(R.string.action_back), onClick = onBack, variant = ButtonVariant.Outline)
    }
}
