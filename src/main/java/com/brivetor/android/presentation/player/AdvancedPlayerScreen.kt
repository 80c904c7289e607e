/*
 * Shows a full-screen player for one content id by collecting two ViewModel flows, one for UI
 * state and one for the player instance. Side effects handle keeping the screen awake, loading on
 * id changes, polling the position, clearing errors and releasing the player. The body then
 * chooses by contentState between a loading view, a video surface with overlaid controls, or an
 * error screen with retry. Controls hold no state here: each user action is forwarded as a
 * ViewModel method reference.
 */
package com.brivetor.android.presentation.player

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.media3.ui.PlayerView
import com.brivetor.android.R
import com.brivetor.android.core.utils.ShowToast
import com.brivetor.android.domain.model.UiState
import com.brivetor.android.presentation.components.ErrorScreen
import com.brivetor.android.presentation.components.LoadingIndicator
import com.brivetor.android.presentation.player.components.AdvancedPlayerControls

/**
 * Reprodutor avançado em Compose que usa API moderna do Media3
 */
@Composable
fun AdvancedPlayerScreen(
    contentId: String,
    onNavigateBack: () -> Unit,
    viewModel: AdvancedPlayerViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsState()
    val exoPlayer by viewModel.exoPlayerState.collectAsState()
    val context = LocalContext.current

    // Keyed on Unit, so the flag is added once on entry and cleared only on disposal; if
    // findActivity returns null, both steps are skipped.
    DisposableEffect(Unit) {
        val activity = context.findActivity()
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        onDispose {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    // Keyed on contentId, so a new id cancels and restarts this effect and loads again, while
    // recompositions with the same id do not reload.
    LaunchedEffect(contentId) {
        viewModel.loadContent(contentId)
    }

    // Refresh the playback position every second while playing
    LaunchedEffect(uiState.isPlaying) {
        // When isPlaying changes, the running coroutine is cancelled at its pending delay and a
        // new one starts; for false it ends at once, for true the first update comes one second
        // later.
        if (uiState.isPlaying) {
            while (true) {
                kotlinx.coroutines.delay(1000)
                viewModel.updatePosition()
            }
        }
    }

    // ShowToast is composed on every recomposition while error is non-null; the LaunchedEffect
    // keyed on error calls clearError once per distinct error value.
    uiState.error?.let { error ->
        ShowToast(error)
        LaunchedEffect(error) {
            viewModel.clearError()
        }
    }

    // Kept apart from the window effect; because the key is Unit, the player is released only when
    // the screen leaves composition, not when contentId changes.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.releasePlayer()
        }
    }

    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(Color.Black),
    ) {
        // Children of this Box are stacked in order, so in Success the controls composed after
        // AndroidView are drawn over the video.
        when (val state = uiState.contentState) {
            is UiState.Loading -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        LoadingIndicator(
                            color = Color.White,
                        )
                        Text(
                            text = stringResource(R.string.player_loading),
                            color = Color.White,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    }
                }
            }

            is UiState.Success -> {
                // factory runs once per view, so update must reassign exoPlayer to attach a player
                // emitted after the view was created; useController is false because
                // AdvancedPlayerControls supplies the UI.
                AndroidView(
                    factory = { ctx ->
                        PlayerView(ctx).apply {
                            player = exoPlayer
                            useController = false
                            setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING)
                            keepScreenOn = true
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                    update = { view ->
                        view.player = exoPlayer
                        view.keepScreenOn = true
                    },
                )

                // getAvailableSubtitleOptions is called twice per recomposition; the selected
                // option is the first with isSelected, or null if none is. isRadio needs both
                // conditions, e.g. two audio tracks and zero video qualities gives true, zero
                // audio tracks gives false.
                AdvancedPlayerControls(
                    content = state.data,
                    isPlaying = uiState.isPlaying,
                    currentPosition = uiState.currentPosition,
                    duration = uiState.duration,
                    bufferedPercentage = uiState.bufferedPercentage,
                    volume = uiState.volume,
                    playbackSpeed = uiState.playbackSpeed,
                    subtitlesEnabled = uiState.subtitlesEnabled,
                    availableQualities = uiState.availableQualities,
                    selectedQuality = uiState.selectedQuality,
                    availableAudioTracks = uiState.availableAudioTracks,
                    selectedAudioTrack = uiState.selectedAudioTrack,
                    availableSubtitleOptions = viewModel.getAvailableSubtitleOptions(),
                    selectedSubtitleOption = viewModel.getAvailableSubtitleOptions().firstOrNull { it.isSelected },
                    onPlayPauseToggle = viewModel::togglePlayPause,
                    onSeek = viewModel::seekTo,
                    onVolumeChange = viewModel::setVolume,
                    onSpeedChange = viewModel::setPlaybackSpeed,
                    onSubtitlesToggle = viewModel::toggleSubtitles,
                    onQualityChange = viewModel::changeQuality,
                    onBackClick = onNavigateBack,
                    onToggleAudioSelector = viewModel::toggleAudioSelector,
                    onSelectAudioTrack = viewModel::selectAudioTrack,
                    onResetAudioTrack = viewModel::resetAudioTrack,
                    onSelectSubtitleOption = viewModel::selectSubtitleOption,
                    onResetSubtitles = viewModel::resetSubtitles,
                    isRadio = uiState.availableAudioTracks.isNotEmpty() && uiState.availableVideoQualities.isEmpty(),
                    modifier = Modifier.fillMaxSize(),
                )
            }

            is UiState.Error -> {
                // Retry calls loadContent directly with the same id, since the LaunchedEffect
                // keyed on an unchanged contentId would not run again.
                ErrorScreen(
                    message = state.message,
                    onRetry = { viewModel.loadContent(contentId) },
                )

                // Composed after ErrorScreen so it sits above it at the top-left, keeping back
                // navigation reachable in the error state.
                IconButton(
                    onClick = onNavigateBack,
                    modifier =
                        Modifier
                            .align(Alignment.TopStart)
                            .padding(16.dp),
                ) {
                }
            }
        }
    }
}

/**
 * Walks the ContextWrapper chain through baseContext until an Activity is found, returning null
 * for a context that is neither; tailrec turns the recursion into a loop so long chains add no
 * stack frames.
 */
private tailrec fun Context.findActivity(): Activity? =
    this as? Activity
        ?: (this as? ContextWrapper)?.baseContext?.findActivity()
