/*
 * Builds the TV settings screen from SettingsViewModel state as a keyed list of SettingsCard rows,
 * and defines the header, card and dialog composables behind it. Each card's string id drives its
 * Switch state and what its tap does. For account, language and scan, the id also picks which
 * dialog the local dialog state opens. Toggles and the quality cycle go to the view model, profile
 * and devices leave through callbacks, and navigation after logout waits for isLoggedOut. The
 * account dialog owns its password field state, the scan dialog gets its own ScanFoldersViewModel,
 * and an update dialog appears when the view model flags one.
 */
package com.brivetor.android.presentation.screens.settings

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Devices
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.HighQuality
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivetor.android.BuildConfig
import com.brivetor.android.R
import com.brivetor.android.core.utils.ShowToast
import com.brivetor.android.core.utils.getLanguageManager
import com.brivetor.android.core.utils.rememberLanguage
import com.brivetor.android.domain.model.UserProfile
import com.brivetor.android.domain.model.VideoQuality
import com.brivetor.android.presentation.screens.settings.components.AccountDialogCardContent
import com.brivetor.android.presentation.screens.settings.components.ChangePasswordContent
import com.brivetor.android.presentation.screens.settings.components.FlatButton
import com.brivetor.android.presentation.theme.GoogleTVFocus
import com.brivetor.android.presentation.theme.GoogleTVFocus.googleTVFocusable
import com.brivetor.android.presentation.theme.background
import com.brivetor.android.presentation.theme.error
import com.brivetor.android.presentation.theme.primary
import com.brivetor.android.presentation.theme.secondary
import com.brivetor.android.presentation.theme.success
import com.brivetor.android.presentation.theme.surface1
import com.brivetor.android.presentation.theme.textSecondary

/**
 * Navigation goes through the callbacks. onProfileClick does nothing by default.
 */
@Composable
fun GoogleTVSettingsScreen(
    onBackClick: () -> Unit,
    onLogoutClick: () -> Unit,
    onDeviceManagementClick: () -> Unit,
    onProfileClick: () -> Unit = {},
    viewModel: SettingsViewModel = hiltViewModel()
) {
    // Collected with the lifecycle. prefs below is shorthand for its preferences.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val prefs = uiState.preferences
    // The context is used both to reach the language manager and to recreate the Activity after a
    // language change.
    val context = LocalContext.current
    // The language lives in LanguageManager, which drives the locale the app shows.
    val languageManager = context.getLanguageManager()
    // Current language code. It fills the language card's subtitle and marks the active choice in
    // bold in the dialog.
    val language = rememberLanguage(languageManager)
    // Id of the open dialog: "account", "language", "scan", or null for none.
    var dialog by remember { mutableStateOf<String?>(null) }

    // Navigates out only once isLoggedOut becomes true, after logout from either the list card or
    // the account dialog.
    LaunchedEffect(uiState.isLoggedOut) { if (uiState.isLoggedOut) onLogoutClick() }
    // The toast is composed while a message is present.
    uiState.message?.let { ShowToast(it) }

    // Rebuilt on each composition. These ids are the list keys and also the strings matched in the
    // click and dialog dispatch below, so renaming one means changing it everywhere. Empty
    // subtitles are hidden by SettingsCard. The account subtitle shows a loading text until a
    // profile arrives.
    val items = listOf(
        SettingsCardItem("account", stringResource(R.string.settings_account_title),
            uiState.userProfile?.username ?: stringResource(R.string.settings_loading_account), Icons.Default.AccountCircle, primary),
        SettingsCardItem("profile", stringResource(R.string.settings_profile), "", Icons.Default.Person, primary),
        SettingsCardItem("language", stringResource(R.string.settings_language),
            languageManager.getLanguageDisplayName(language), Icons.Default.Language, secondary),
        SettingsCardItem("autoplay", stringResource(R.string.settings_autoplay), "", Icons.Default.PlayCircle, secondary),
        SettingsCardItem("subtitles", stringResource(R.string.settings_subtitles), "", Icons.Default.Subtitles, secondary),
        SettingsCardItem("quality", stringResource(R.string.settings_video_quality), prefs.quality.name, Icons.Default.HighQuality, secondary),
        SettingsCardItem("devices", stringResource(R.string.settings_device_management), "", Icons.Default.Devices, primary),
        SettingsCardItem("updates", stringResource(R.string.settings_check_updates),
            if (uiState.isCheckingUpdates) stringResource(R.string.update_checking)
            else "${stringResource(R.string.settings_app_version)} ${BuildConfig.VERSION_NAME}", Icons.Default.SystemUpdate, success),
        SettingsCardItem("scan", stringResource(R.string.scan_folders_title), "", Icons.Default.Folder, success),
        SettingsCardItem("logout", stringResource(R.string.settings_logout), "", Icons.AutoMirrored.Filled.Logout, error)
    )

    Column(Modifier.fillMaxSize().background(background)) {
        // The title row with a back arrow sits above the scrolling list.
        SettingsHeader(stringResource(R.string.settings_title), onBackClick)
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(horizontal = 48.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Only autoplay and subtitles pass a Boolean, which makes SettingsCard show a Switch.
            // The others pass null and get no switch.
            items(items, key = { it.id }) { item ->
                SettingsCard(item, when (item.id) {
                    "autoplay" -> prefs.autoplay
                    "subtitles" -> prefs.subtitles
                    else -> null
                }) {
                    // Quality cycles to the next VideoQuality entry and wraps: with n entries,
                    // ordinal n−1 becomes (n−1+1) mod n = 0. Toggles send the negated current
                    // pref. Logout here calls the view model with no confirmation.
                    when (item.id) {
                        "account", "language", "scan" -> dialog = item.id
                        "profile" -> onProfileClick()
                        "autoplay" -> viewModel.updateAutoplay(!prefs.autoplay)
                        "subtitles" -> viewModel.updateSubtitles(!prefs.subtitles)
                        "quality" -> viewModel.updateVideoQuality(
                            VideoQuality.entries[(prefs.quality.ordinal + 1) % VideoQuality.entries.size])
                        "devices" -> onDeviceManagementClick()
                        "updates" -> viewModel.checkForUpdates()
                        "logout" -> viewModel.logout()
                    }
                }
            }
        }
    }

    // Any other value, including null, shows no dialog.
    when (dialog) {
        "account" -> AccountDialog(uiState.userProfile, uiState.isLoading, viewModel::logout,
            viewModel::changePassword) { dialog = null }
        "scan" -> ScanFoldersDialog { dialog = null }
        "language" -> AlertDialog(
            onDismissRequest = { dialog = null },
            title = { Text(stringResource(R.string.language_dialog_title)) },
            text = {
                Column {
                    // Choosing a language closes the dialog, stores the code, and recreates the
                    // Activity only when the manager reports that a restart is needed. A context
                    // that is not an Activity skips the recreate. The current code is shown in
                    // bold, and with an empty confirm slot, back or an outside tap are the only
                    // other ways out.
                    languageManager.getAvailableLanguages().forEach { lang ->
                        TextButton(onClick = {
                            dialog = null
                            languageManager.setLanguage(lang.code)
                            if (languageManager.isRestartRequired()) (context as? Activity)?.recreate()
                        }) { Text(lang.displayName, fontWeight = if (lang.code == language) FontWeight.Bold else null) }
                    }
                }
            },
            confirmButton = {}
        )
    }

    // Local copy so the null check below smart-casts.
    val info = uiState.versionInfo
    // Needs both the flag and the version info.
    if (uiState.showUpdateDialog && info != null) {
        // The confirm slot is Later and calls postponeUpdate. Close, back and an outside tap call
        // dismissUpdateDialog. Null release notes show as an empty line.
        AlertDialog(
            onDismissRequest = viewModel::dismissUpdateDialog,
            title = { Text(stringResource(R.string.update_available)) },
            text = { Text("${stringResource(R.string.update_new_version)} ${info.latestVersion}\n${info.releaseNotes.orEmpty()}") },
            confirmButton = { TextButton(onClick = viewModel::postponeUpdate) { Text(stringResource(R.string.update_later)) } },
            dismissButton = { TextButton(onClick = viewModel::dismissUpdateDialog) { Text(stringResource(R.string.quality_close)) } }
        )
    }
}

/**
 * Back arrow and bold title in one row. The profile and device management screens use it too.
 */
@Composable
internal fun SettingsHeader(title: String, onBack: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) {
            // The arrow has no content description.
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = Color.White)
        }
        Text(title, color = Color.White, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
    }
}

/**
 * Also used by the profile and device screens. A card tap and a Switch change both call onClick,
 * and the switch's new value is ignored, so onClick itself must flip the setting, as the toggles
 * above do with !prefs.
 */
@Composable
internal fun SettingsCard(item: SettingsCardItem, checked: Boolean? = null, onClick: () -> Unit) {
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().googleTVFocusable(GoogleTVFocus.FocusScaleType.Small, shimmer = false),
        colors = CardDefaults.cardColors(containerColor = surface1)
    ) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // The icon is tinted with the item's own colour at 28dp.
            Icon(item.icon, contentDescription = null, tint = item.color, modifier = Modifier.size(28.dp))
            // Weight 1 pushes any switch to the end of the row.
            Column(Modifier.weight(1f).padding(start = 16.dp)) {
                Text(item.title, color = Color.White, style = MaterialTheme.typography.titleMedium)
                // The subtitle line is left out when the string is empty.
                if (item.subtitle.isNotEmpty()) Text(item.subtitle, color = textSecondary, style = MaterialTheme.typography.bodySmall)
            }
            // A null checked value means the card has no switch at all.
            if (checked != null) Switch(checked = checked, onCheckedChange = { onClick() })
        }
    }
}

/**
 * Two-pane account dialog: account info with logout on one side, and a password change form whose
 * field state lives here on the other.
 */
@Composable
private fun AccountDialog(
    profile: UserProfile?,
    isLoading: Boolean,
    onLogout: () -> Unit,
    onChangePassword: (String, String) -> Unit,
    onDismiss: () -> Unit
) {
    // Plain remember, so the fields keep their text while the dialog stays open and start empty
    // the next time it is composed.
    val current = remember { mutableStateOf("") }
    val new = remember { mutableStateOf("") }
    val confirm = remember { mutableStateOf("") }
    // Submit is enabled only when the current password is non-empty, the new one has at least 8
    // characters, both new fields match and no request is running. E.g. a 7-character new password
    // keeps it off even when the confirm field matches.
    val minLen = 8
    val hasMinLen = new.value.length >= minLen
    val match = new.value == confirm.value
    // Platform default width is turned off so the fixed 760dp by 460dp size applies. Two equally
    // weighted cards with a 16dp gap get (760−16)/2 = 372dp each.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Row(Modifier.width(760.dp).height(460.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Card(Modifier.weight(1f).fillMaxSize(), colors = CardDefaults.cardColors(containerColor = surface1)) {
                // Content() is called with the AccountDialogCardContent instance as its receiver.
                // Its FocusRequester is remembered so it survives recomposition.
                with(AccountDialogCardContent(profile, onLogout, remember { FocusRequester() })) { Content() }
            }
            Card(Modifier.weight(1f).fillMaxSize(), colors = CardDefaults.cardColors(containerColor = surface1)) {
                // Arguments are positional: four remembered FocusRequesters, the loading flag, the
                // minimum length, the two checks, the submit callback and the enabled flag. After
                // those come the current, new and confirm text states, each followed by a Boolean
                // state created here.
                ChangePasswordContent(
                    remember { FocusRequester() }, remember { FocusRequester() }, remember { FocusRequester() },
                    remember { FocusRequester() }, isLoading, minLen, hasMinLen, match, onChangePassword,
                    current.value.isNotEmpty() && hasMinLen && match && !isLoading,
                    current, remember { mutableStateOf(false) }, new, remember { mutableStateOf(false) },
                    confirm, remember { mutableStateOf(false) }
                )
            }
        }
    }
}

/**
 * Gets its own ScanFoldersViewModel from Hilt. onDismiss comes last so callers can pass it as a
 * trailing lambda.
 */
@Composable
private fun ScanFoldersDialog(viewModel: ScanFoldersViewModel = hiltViewModel(), onDismiss: () -> Unit) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // A 640dp card holding a scrolling column, so long logs stay reachable.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Card(Modifier.width(640.dp), colors = CardDefaults.cardColors(containerColor = surface1)) {
            Column(
                Modifier.padding(24.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Text(stringResource(R.string.scan_folders_title), color = Color.White, style = MaterialTheme.typography.titleLarge)
                // Each edit goes straight to updateRootPath.
                OutlinedTextField(state.rootPath, viewModel::updateRootPath, Modifier.fillMaxWidth(),
                    label = { Text(stringResource(R.string.scan_root_path)) }, singleLine = true)
                // The media type and duplicate policy options are fixed strings. Each serves both
                // as the chip label and as the value sent to the view model.
                ChoiceRow(stringResource(R.string.scan_media_type), listOf("mixed", "movies", "series"), state.media, viewModel::updateMedia)
                ChoiceRow(stringResource(R.string.scan_duplicate_policy), listOf("omit", "replace"), state.duplicatePolicy, viewModel::updateDuplicatePolicy)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(R.string.scan_add_subs), color = Color.White, modifier = Modifier.weight(1f))
                    // The switch reports its new value to updateAddSubs.
                    Switch(checked = state.addSubs, onCheckedChange = viewModel::updateAddSubs)
                }
                // Label and spinner both follow isScanning.
                FlatButton(
                    onClick = viewModel::scan,
                    text = stringResource(if (state.isScanning) R.string.scan_scanning_button else R.string.scan_start_button),
                    modifier = Modifier.fillMaxWidth(),
                    icon = Icons.Default.Folder,
                    backgroundColor = primary,
                    isLoading = state.isScanning
                )
                // Status message from the view model, shown while present.
                state.message?.let { Text(it, color = textSecondary) }
                // After a scan, each counter shows as its label, a colon and the count.
                state.lastResult?.let { r ->
                    Text(stringResource(R.string.scan_results), color = Color.White, fontWeight = FontWeight.Bold)
                    listOf(
                        R.string.scan_movies_created to r.moviesCreated, R.string.scan_series_created to r.seriesCreated,
                        R.string.scan_episodes_created to r.episodesCreated, R.string.scan_subtitles_added to r.subtitlesAdded,
                        R.string.scan_skipped to r.skipped, R.string.scan_replaced to r.replaced
                    ).forEach { (label, count) -> Text("${stringResource(label)}: $count", color = textSecondary) }
                }
                // The logs section shows only when there are lines. Every line is a plain Text
                // inside the scrolling column, not a lazy list.
                if (state.logs.isNotEmpty()) {
                    Text(stringResource(R.string.scan_logs), color = Color.White, fontWeight = FontWeight.Bold)
                    state.logs.forEach { Text(it, color = textSecondary, style = MaterialTheme.typography.bodySmall) }
                }
            }
        }
    }
}

/**
 * Single-choice chip row: a chip is selected when its option equals selected. A null or unknown
 * selection marks none, and tapping reports the option even if it is already selected.
 */
@Composable
private fun ChoiceRow(label: String, options: List<String>, selected: String?, onSelect: (String) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Weight 1 lets the label take the free width, so the chips sit at the end of the row.
        Text(label, color = Color.White, modifier = Modifier.weight(1f))
        options.forEach { FilterChip(selected = it == selected, onClick = { onSelect(it) }, label = { Text(it) }) }
    }
}
