/*
 * Serves as the composable for the player route. It keeps the screen on, ties view model cleanup
 * to disposal and starts loadContent for every content type. It then branches: episodes go to
 * EpisodePlayerScreen, any type other than "live" goes to AdvancedPlayerScreen, and live channels
 * play here. On the live path, the view model's ExoPlayer fills a PlayerView, with
 * LiveTVPlayerControls and a ChannelSidebar layered on top.
 */
package com.brivetor.android.presentation.screens.player

import android.app.Activity
import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.media3.ui.PlayerView
import com.brivetor.android.domain.model.ContentStream
import com.brivetor.android.presentation.components.ErrorScreen
import com.brivetor.android.presentation.player.AdvancedPlayerScreen
import com.brivetor.android.presentation.player.toContentDetails
import com.brivetor.android.presentation.screens.player.components.ChannelSidebar
import com.brivetor.android.presentation.screens.player.components.LiveTVPlayerControls
import com.brivetor.android.presentation.theme.primary

/**
 * Route `player/{contentId}?type=`: type "live" plays the channel here with the channel list
 * beside it; an episode plays on its own stream; a title plays in AdvancedPlayerScreen (DRM, AES,
 * headers, tracks). A title or an episode resumes from this device's saved position
 * (PlayerViewModel), which is saved again when the player closes.
 */
@Composable
fun PlayerScreen(
    contentId: String,
    contentType: String,
    onNavigateBack: () -> Unit,
    viewModel: PlayerViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // Runs once per entry into composition. If the context is not an Activity, no flag is added
    // and the disposable receives null.
    DisposableEffect(Unit) {
        val activity = context as? Activity
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        ActivityWindowFlagDisposable(activity)
    }
    // Keyed on the view model, so a different view model instance gets its own disposable.
    DisposableEffect(viewModel) { PlayerViewModelDisposable(viewModel) }
    // Runs before the type branch. An episode or a title therefore also starts position tracking
    // in this view model, even though it plays in another screen.
    LaunchedEffect(contentId, contentType) { viewModel.loadContent(contentId, contentType) }

    // Matched by exact string. Any other value, including an empty or unknown type, falls through
    // to the checks below.
    if (contentType == "episode") {
        EpisodePlayerScreen(episodeId = contentId, onBack = onNavigateBack)
        return
    }
    // Every type other than "live" and "episode" ends up in AdvancedPlayerScreen.
    if (contentType != "live") {
        AdvancedPlayerScreen(contentId = contentId, onNavigateBack = onNavigateBack)
        return
    }

    // These flows are collected only on the live path, because the branches above return first.
    val uiState by viewModel.uiState.collectAsState()
    val channels by viewModel.channels.collectAsState()
    val exoPlayer by viewModel.exoPlayerState.collectAsState()
    // Kept with remember, not rememberSaveable, so the sidebar closes after a configuration
    // change.
    var showChannels by remember { mutableStateOf(false) }
    // Back is intercepted only while the sidebar is open, so it closes the sidebar first.
    // Otherwise back goes to normal handling.
    BackHandler(enabled = showChannels) { showChannels = false }

    // Both key filters return false, so no key event is consumed here.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .onPreviewKeyEvent(PlayerScreenPreviewKeyFilter)
            .onKeyEvent(PlayerScreenKeyFilter),
    ) {
        when (val state = uiState.contentState) {
            is UiState.Loading -> CircularProgressIndicator(color = primary, modifier = Modifier.align(Alignment.Center))
            is UiState.Error -> ErrorScreen(message = state.message, onRetry = { viewModel.loadContent(contentId, contentType) })
            is UiState.Success -> {
                // On the live path, Success holds the ContentStream returned by
                // getContentStreamUseCase in loadContent.
                val channel = state.data as ContentStream
                // Read straight from the player manager on every recomposition, not from a flow.
                // The list changes on screen only when something else triggers a recomposition.
                val subtitles = viewModel.getAvailableSubtitleOptions()
                // The update block reassigns the player each time exoPlayerState emits. The view
                // itself is created once.
                AndroidView(
                    factory = { PlayerView(it).apply { useController = false } },
                    update = { it.player = exoPlayer },
                    modifier = Modifier.fillMaxSize(),
                )
                // The selected subtitle is the first option marked selected, and the audio
                // selector appears only with more than one track.
                LiveTVPlayerControls(
                    content = channel.toContentDetails(),
                    isPlaying = uiState.isPlaying,
                    onPlayPause = viewModel::togglePlayPause,
                    onNavigateBack = onNavigateBack,
                    onToggleChannelSidebar = { showChannels = true },
                    isChannelSidebarVisible = showChannels,
                    availableAudioTracks = uiState.availableAudioTracks,
                    selectedAudioTrack = uiState.selectedAudioTrack,
                    onToggleAudioSelector = viewModel::refreshAudioTracks,
                    onAudioTrackSelected = viewModel::selectAudioTrack,
                    onResetAudioTrack = viewModel::resetAudioTrack,
                    availableSubtitles = subtitles,
                    selectedSubtitle = subtitles.firstOrNull { it.isSelected },
                    onSubtitleSelected = viewModel::selectSubtitle,
                    onDisableSubtitles = viewModel::disableSubtitles,
                    hasMultipleAudioTracks = uiState.availableAudioTracks.size > 1,
                    hasSubtitles = subtitles.isNotEmpty(),
                    modifier = Modifier.fillMaxSize(),
                )
                // Picking a channel reloads content in place with the same "live" type. The route
                // keeps its original contentId while the view model moves to the new one.
                ChannelSidebar(
                    isVisible = showChannels,
                    channels = channels,
                    currentChannelId = channel.id,
                    onChannelSelected = { viewModel.loadContent(it.id, contentType) },
                    onDismiss = { showChannels = false },
                )
            }
        }
    }
}
