/*
 * Shows the signed-in user's profile from ProfileViewModel's uiState: account fields, a
 * subscription card, watch-history and favourites counts, connected devices and a logout button.
 * Loading starts once on entry. Logout takes two steps: the button calls viewModel.logout, and the
 * onLogout callback fires only when state.isLoggedOut later becomes true. Tapping a device stores
 * it in the local selected state, which opens a dialog that renames or deletes that device and
 * then clears the selection. The nested UiState decides whether content shows at all, while the
 * counts and the logout spinner come from fields on the outer state.
 */
package com.brivetor.android.presentation.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivetor.android.R
import com.brivetor.android.core.utils.ShowToast
import com.brivetor.android.domain.model.DeviceInfo
import com.brivetor.android.domain.model.SubscriptionInfo
import com.brivetor.android.domain.model.UiState
import com.brivetor.android.presentation.screens.profile.components.subscriptionCardLambda
import com.brivetor.android.presentation.screens.settings.SettingsCard
import com.brivetor.android.presentation.screens.settings.SettingsCardItem
import com.brivetor.android.presentation.screens.settings.SettingsHeader
import com.brivetor.android.presentation.screens.settings.components.FlatButton
import com.brivetor.android.presentation.screens.settings.components.UserInfoItem
import com.brivetor.android.presentation.theme.background
import com.brivetor.android.presentation.theme.error
import com.brivetor.android.presentation.theme.primary
import com.brivetor.android.presentation.theme.success

/**
 * Entry point of the profile route. Navigation goes out through the three callbacks, and Hilt
 * supplies the view model unless a caller passes one.
 */
@Composable
fun ProfileScreen(
    onNavigateBack: () -> Unit,
    onNavigateToSettings: () -> Unit,
    onLogout: () -> Unit,
    viewModel: ProfileViewModel = hiltViewModel()
) {
    // Collected with the lifecycle, so each new state value recomposes the screen only while it is
    // active.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Device picked from the list. A non-null value means the rename/delete dialog below is shown
    // for it.
    var selected by remember { mutableStateOf<DeviceInfo?>(null) }

    // Keyed on Unit, so loadProfile runs once when the screen enters composition and not on each
    // recomposition.
    LaunchedEffect(Unit) { viewModel.loadProfile() }
    // Restarts whenever isLoggedOut changes, but navigates out only when it has become true. The
    // run for false does nothing.
    LaunchedEffect(state.isLoggedOut) { if (state.isLoggedOut) onLogout() }
    // The toast is composed for as long as a message is present in state.
    state.message?.let { ShowToast(it) }

    Column(Modifier.fillMaxSize().background(background)) {
        Row {
            // Weight 1 lets the header take all the width left over after the settings button
            // takes its natural size.
            Column(Modifier.weight(1f)) { SettingsHeader(stringResource(R.string.profile_title), onNavigateBack) }
            TextButton(onClick = onNavigateToSettings, modifier = Modifier.padding(16.dp)) {
                Text(stringResource(R.string.nav_settings))
            }
        }
        // Only the nested profile state chooses between spinner, error text and content. The
        // header row above stays in every case.
        when (val profileState = state.uiState) {
            is UiState.Loading -> CircularProgressIndicator(Modifier.padding(48.dp), color = primary)
            is UiState.Error -> Text(profileState.message, Modifier.padding(48.dp), color = error)
            is UiState.Success -> {
                val profile = profileState.data
                Column(
                    Modifier.padding(horizontal = 48.dp).verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // A missing username or email is shown as a dash rather than as an empty line.
                    UserInfoItem(Icons.Default.Person, stringResource(R.string.profile_username), profile.username ?: "-")
                    UserInfoItem(Icons.Default.Email, stringResource(R.string.account_email), profile.email ?: "-")
                    val subscription = profile.subscription
                        ?: SubscriptionInfo(profile.role, profile.active, profile.expiresAt, emptyList())
                    Text(stringResource(R.string.profile_subscription), color = Color.White)
                    // Card colour follows isActive: success for an active subscription, error
                    // otherwise. The card's body comes from subscriptionCardLambda.
                    Card(
                        colors = CardDefaults.cardColors(containerColor = if (subscription.isActive) success else error),
                        content = subscriptionCardLambda(subscription)
                    )
                    // Both counts are read from the screen state, not from the loaded profile.
                    Text(stringResource(R.string.profile_watch_history_count, state.watchHistoryCount), color = Color.White)
                    Text(stringResource(R.string.profile_favorites_count, state.favoritesCount), color = Color.White)
                    // Clears history through the view model directly, with no confirmation step.
                    FlatButton(onClick = viewModel::clearWatchHistory, text = stringResource(R.string.profile_clear_history),
                        icon = Icons.Default.Delete, backgroundColor = primary)
                    Text(stringResource(R.string.profile_connected_devices), color = Color.White)
                    // One card per device, with its lastActive value as the subtitle. Tapping a
                    // card stores that device, which opens the dialog.
                    profile.devices.forEach { device ->
                        SettingsCard(SettingsCardItem(device.id, device.name, device.lastActive, Icons.Default.Tv, primary)) {
                            selected = device
                        }
                    }
                    // Shows a spinner while isLoggingOut is true. Leaving the screen is handled by
                    // the isLoggedOut effect above.
                    FlatButton(onClick = viewModel::logout, text = stringResource(R.string.profile_logout),
                        leadingIcon = Icons.AutoMirrored.Filled.Logout, contentColor = error, isLoading = state.isLoggingOut)
                }
            }
        }
    }

    // The dialog sits outside the content column, so it overlays the screen whatever the load
    // state is.
    selected?.let { device ->
        var name by remember(device) { mutableStateOf(device.name) }
        // The field starts from the device's name. Because remember is keyed on the device,
        // choosing another device resets the field. Back or an outside tap clears the selection
        // and changes nothing.
        AlertDialog(
            onDismissRequest = { selected = null },
            title = { Text(stringResource(R.string.profile_rename_device)) },
            text = { OutlinedTextField(name, { name = it }, label = { Text(stringResource(R.string.profile_device_name)) }) },
            confirmButton = {
                TextButton(onClick = { viewModel.renameDevice(device.id, name); selected = null }) {
                    // Rename sends the typed name exactly as entered, even if it is empty, then
                    // closes the dialog.
                    Text(stringResource(R.string.profile_rename))
                }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.removeDevice(device.id); selected = null }) {
                    // The dismiss slot deletes the device rather than cancelling. The only ways to
                    // cancel are back or an outside tap.
                    Text(stringResource(R.string.profile_delete_device))
                }
            }
        )
    }
}
