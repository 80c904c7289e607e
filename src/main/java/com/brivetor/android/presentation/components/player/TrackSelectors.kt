/*
 * Builds the player's audio and subtitle choice dialogs, which share one private TrackDialog. Each
 * public selector maps its tracks to (label, selected, click) triples and puts a fixed first row
 * before them: "Automatic" for audio, "Off" for subtitles. That first row is highlighted when
 * nothing is chosen. A click only calls the caller's callback. Closing the dialog after a choice
 * is up to whoever owns showMenu.
 */
package com.brivetor.android.presentation.components.player

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.brivetor.android.R
import com.brivetor.android.domain.model.AudioTrack
import com.brivetor.android.domain.model.SubtitleOption
import com.brivetor.android.presentation.theme.primary
import com.brivetor.android.presentation.theme.surface
import com.brivetor.android.presentation.theme.textPrimary

/** Audio track dialog: "Automatic" first, then each track; the selected one is highlighted. */
@Composable
fun AudioTrackSelector(
    showMenu: Boolean,
    availableAudioTracks: List<AudioTrack>,
    selectedAudioTrack: AudioTrack?,
    onAudioTrackSelected: (AudioTrack) -> Unit,
    onResetAudioTrack: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // Returning before any composable call takes the dialog out of the composition entirely while
    // the flag is false.
    if (!showMenu) return
    // Rows are highlighted by == against selectedAudioTrack, so a null selection highlights only
    // the Automatic row.
    TrackDialog(
        title = stringResource(R.string.player_select_language),
        firstLabel = stringResource(R.string.player_audio_auto),
        firstSelected = selectedAudioTrack == null,
        onFirst = onResetAudioTrack,
        items = availableAudioTracks.map { track ->
            Triple(track.getDisplayName(), track == selectedAudioTrack) { onAudioTrackSelected(track) }
        },
        onDismissRequest = onDismissRequest
    )
}

/** Subtitle dialog: "Off" first, then each subtitle track the player found. */
@Composable
fun SubtitleSelector(
    showMenu: Boolean,
    availableSubtitles: List<SubtitleOption>,
    selectedSubtitle: SubtitleOption?,
    onSubtitleSelected: (SubtitleOption) -> Unit,
    onDisableSubtitles: () -> Unit,
    onDismissRequest: () -> Unit
) {
    if (!showMenu) return
    // The Off row is highlighted exactly when selectedSubtitle is null. A subtitle row is
    // highlighted when its option equals the selected one.
    TrackDialog(
        title = stringResource(R.string.player_subtitle_settings),
        firstLabel = stringResource(R.string.player_subtitles_off),
        firstSelected = selectedSubtitle == null,
        onFirst = onDisableSubtitles,
        items = availableSubtitles.map { option ->
            Triple(option.displayName, option == selectedSubtitle) { onSubtitleSelected(option) }
        },
        onDismissRequest = onDismissRequest
    )
}

/**
 * Draws the first row and then the items in their given order. Each row's click lambda runs
 * unchanged.
 */
@Composable
private fun TrackDialog(
    title: String,
    firstLabel: String,
    firstSelected: Boolean,
    onFirst: () -> Unit,
    items: List<Triple<String, Boolean, () -> Unit>>,
    onDismissRequest: () -> Unit
) {
    // confirmButton is empty, so the dialog closes only through a row click handled by the caller,
    // or through onDismissRequest (back or a tap outside).
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {},
        containerColor = surface,
        title = { Text(title, color = textPrimary) },
        text = {
            Column {
                (listOf(Triple(firstLabel, firstSelected, onFirst)) + items).forEach { (label, selected, onClick) ->
                    TextButton(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
                        // A selected row is bold in the primary colour. Every other row is normal
                        // weight in textPrimary.
                        Text(
                            text = label,
                            modifier = Modifier.fillMaxWidth(),
                            color = if (selected) primary else textPrimary,
                            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }
            }
        }
    )
}
