/*
 * Offers three entry points into one private composable that draws EpisodicPlayerViewModel state.
 * The series and episode entry points differ only in which load they start and what retry reloads.
 * Once the content has loaded, the controls are drawn over the video area even while the player
 * itself is loading or has failed. Previous and next both go to playEpisode, with the target id
 * chosen by PlayerControls.
 */
package com.brivetor.android.presentation.screens.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.media3.ui.PlayerView
import com.brivetor.android.presentation.components.ErrorScreen
import com.brivetor.android.presentation.screens.player.components.PlayerControls
import com.brivetor.android.presentation.theme.primary

/** Route `episodic_player/{contentId}`: the series from its first episode. */
@Composable
fun EpisodicPlayerScreen(seriesId: String, onNavigateBack: () -> Unit) =
    EpisodicPlayerScreen(contentId = seriesId, initialEpisodeId = null, onBack = onNavigateBack)

/** Plays a series episode by episode, with previous/next and autoplay of the next one. */
@Composable
fun EpisodicPlayerScreen(
    contentId: String,
    initialEpisodeId: String?,
    onBack: () -> Unit,
    viewModel: EpisodicPlayerViewModel = hiltViewModel(),
) {
    // Restarts the load whenever the series or the starting episode changes. The series route
    // passes a null starting episode.
    LaunchedEffect(contentId, initialEpisodeId) { viewModel.loadContent(contentId, initialEpisodeId) }
    // Retry reloads the whole series at the episode that was playing when retry was pressed. That
    // id may be null.
    EpisodicPlayer(viewModel, onBack) { viewModel.loadContent(contentId, it) }
}

/** One episode on its own, from route player/{id}?type=episode. */
@Composable
fun EpisodePlayerScreen(
    episodeId: String,
    onBack: () -> Unit,
    viewModel: EpisodicPlayerViewModel = hiltViewModel(),
) {
    // Keyed on the episode id, so a new id loads that episode.
    LaunchedEffect(episodeId) { viewModel.loadEpisode(episodeId) }
    // Retry ignores the id it receives and always reloads this route's episode.
    EpisodicPlayer(viewModel, onBack) { viewModel.loadEpisode(episodeId) }
}

/** The player with PlayerControls; onRetry gets the episode that was playing. */
@Composable
private fun EpisodicPlayer(viewModel: EpisodicPlayerViewModel, onBack: () -> Unit, onRetry: (String?) -> Unit) {
    // Collected without lifecycle awareness, so it keeps collecting while the screen is in the
    // background.
    val uiState by viewModel.uiState.collectAsState()
    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        // The content state is checked first. The player state matters only after the content has
        // loaded, and an error in either shows ErrorScreen with the same retry.
        when (val content = uiState.contentState) {
            is UiState.Loading -> CircularProgressIndicator(color = primary, modifier = Modifier.align(Alignment.Center))
            is UiState.Error -> ErrorScreen(message = content.message, onRetry = { onRetry(uiState.currentEpisodeId) })
            is UiState.Success -> {
                when (val player = uiState.playerState) {
                    is UiState.Success -> AndroidView(
                        factory = { PlayerView(it).apply { useController = false } },
                        update = { it.player = player.data },
                        modifier = Modifier.fillMaxSize(),
                    )
                    is UiState.Error -> ErrorScreen(message = player.message, onRetry = { onRetry(uiState.currentEpisodeId) })
                    is UiState.Loading -> CircularProgressIndicator(color = primary, modifier = Modifier.align(Alignment.Center))
                }
                // Drawn after the video in the Box, so the controls sit on top of it.
                PlayerControls(
                    content = content.data,
                    isPlaying = uiState.isPlaying,
                    currentPosition = uiState.currentPosition,
                    duration = uiState.duration,
                    onPlayPause = viewModel::togglePlayPause,
                    onSeek = viewModel::seekTo,
                    onNavigateBack = onBack,
                    currentEpisodeId = uiState.currentEpisodeId,
                    onPreviousEpisode = viewModel::playEpisode,
                    onNextEpisode = viewModel::playEpisode,
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }
}
