/*
 * Draws a video player overlay: a translucent top bar with a back button and title, a central
 * play/pause button, and episode navigation, all inside one Box whose opacity fades with
 * controlsVisible. Each button keeps its own remembered focus flag, which swaps in a cyan circular
 * highlight and flips the icon tint so the focused control stands out. When the channel sidebar is
 * visible, the back and play/pause buttons are disabled.
 */
package com.brivetor.android.presentation.screens.player.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.brivetor.android.R
import com.brivetor.android.domain.model.ContentDetails
import com.brivetor.android.domain.model.Episode

/**
 * Content title, playback state and callbacks come from the caller, and the component only
 * forwards them to the three child sections.
 */
@Composable
fun PlayerControls(
    content: ContentDetails,
    isPlaying: Boolean,
    currentPosition: Long,
    duration: Long,
    onPlayPause: () -> Unit,
    onSeek: (Long) -> Unit,
    onNavigateBack: () -> Unit,
    currentEpisodeId: String? = null,
    onPreviousEpisode: (Episode) -> Unit = {},
    onNextEpisode: (Episode) -> Unit = {},
    isChannelSidebarVisible: Boolean = false,
    controlsVisible: Boolean = true,
    modifier: Modifier = Modifier
) {
    // Toggling controlsVisible animates opacity between 1 and 0 over 300 ms. Alpha only affects
    // drawing, so faded controls keep their layout space.
    val alpha by animateFloatAsState(
        targetValue = if (controlsVisible) 1f else 0f,
        animationSpec = tween(300)
    )

    // Controls are always composed; only visibility changes via alpha
    Box(
        modifier = modifier
            .alpha(alpha),
        contentAlignment = Alignment.TopStart
    ) {
        // Top bar with back button and title
        TopControls(
            title = content.title,
            onNavigateBack = onNavigateBack,
            isChannelSidebarVisible = isChannelSidebarVisible,
            modifier = Modifier
                .align(Alignment.TopStart)
                .fillMaxWidth()
        )

        // Center play/pause button
        CenterControls(
            isPlaying = isPlaying,
            onPlayPause = onPlayPause,
            isChannelSidebarVisible = isChannelSidebarVisible,
            modifier = Modifier.align(Alignment.Center)
        )

        // Episode navigation buttons for series
        EpisodeNavigationControls(
            content = content,
            currentEpisodeId = currentEpisodeId,
            onPreviousEpisode = onPreviousEpisode,
            onNextEpisode = onNextEpisode,
            controlsVisible = controlsVisible,
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * Top bar: a back arrow followed by the content title.
 */
@Composable
private fun TopControls(
    title: String,
    onNavigateBack: () -> Unit,
    isChannelSidebarVisible: Boolean = false,
    modifier: Modifier = Modifier
) {
    // The background comes before padding, so the 50% black strip also covers the 16 dp inset
    // around the row's children.
    Row(
        modifier = modifier
            .background(Color.Black.copy(alpha = 0.5f))
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Remembered per composition of this Row, so the back button's focus highlight is
        // independent of the play/pause button's.
        var isFocused by remember { mutableStateOf(false) }
        // onFocusChanged sits before the conditional chain, so focus changes are recorded whether
        // or not the highlight is currently applied.
        val focusModifier = Modifier
            .onFocusChanged { isFocused = it.isFocused }
            .then(
                if (isFocused) {
                    // Clipping to a circle first keeps the 4 dp border and the 30% cyan fill round
                    // rather than rectangular.
                    Modifier
                        .clip(CircleShape)
                        .border(4.dp, Color.Cyan, CircleShape)
                        .background(Color.Cyan.copy(alpha = 0.3f), CircleShape)
                } else {
                    // An unfocused button gets no extra styling, only the focus listener above.
                    Modifier
                }
            )

        // A disabled button ignores clicks while the channel sidebar is visible.
        IconButton(
            onClick = onNavigateBack,
            modifier = focusModifier,
            enabled = !isChannelSidebarVisible
        ) {
            // The icon is black while focused and white otherwise, so it contrasts with the cyan
            // fill and with the dark bar.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(R.string.nav_back),
                tint = if (isFocused) Color.Black else Color.White
            )
        }

        // weight(1f) gives the title all width left after the button and the 12 dp gap, so the
        // back button keeps its size.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge
        )
    }
}

/**
 * Central play/pause button, centered by the modifier PlayerControls passes in.
 */
@Composable
private fun CenterControls(
    isPlaying: Boolean,
    onPlayPause: () -> Unit,
    isChannelSidebarVisible: Boolean = false,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A separate focus flag, independent of the one in TopControls.
        var isFocused by remember { mutableStateOf(false) }
        // size(64.dp) comes before the clip and border, so the focus ring is a 64 dp circle around
        // the 48 dp icon.
        val focusModifier = Modifier
            .size(64.dp)
            .onFocusChanged { isFocused = it.isFocused }
            .then(
                if (isFocused) {
                    Modifier
                        .clip(CircleShape)
                        .border(4.dp, Color.Cyan, CircleShape)
                        .background(Color.Cyan.copy(alpha = 0.3f), CircleShape)
                } else {
                    Modifier
                }
            )

        // Like the back button, it is disabled while the channel sidebar is visible.
        IconButton(
            onClick = onPlayPause,
            modifier = focusModifier,
            enabled = !isChannelSidebarVisible
        ) {
            // The icon and its spoken description both follow isPlaying. While playing, it shows
            // Pause with the pause label, since a press will pause playback.
            Icon(
                imageVector = if (isPlaying) Icons.Default.Pause else Icons.Default.PlayArrow,
                contentDescription = if (isPlaying)
                    stringResource(R.string.player_pause)
                else
                    stringResource(R.string.player_play),
                modifier = Modifier.size(48.dp),
                tint = if (isFocused) Color.Black else Color.White
            )
        }
    }
}
