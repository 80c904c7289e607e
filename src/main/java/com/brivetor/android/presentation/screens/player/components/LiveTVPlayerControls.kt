/*
 * Draws the live-channel overlay shown on top of the video: a top bar with a back button and the
 * channel title, a red LIVE badge in the top-right corner, and a column of icon buttons in the
 * bottom-left, with the audio-track and subtitle pickers layered above them. LiveTVPlayerControls
 * owns whether each picker is open, kept in local state. It wraps the caller's callbacks so that
 * toggling a picker notifies the caller and then flips the flag, while choosing, resetting or
 * dismissing forwards the choice and closes the picker. All playback data, the sidebar flag and
 * the availability flags come in as parameters. The bottom buttons share one focus-aware button,
 * built for D-pad navigation, that highlights and scales when focused.
 */
package com.brivetor.android.presentation.screens.player.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ClosedCaption
import androidx.compose.material.icons.filled.HighQuality
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brivetor.android.R
import com.brivetor.android.domain.model.AudioTrack
import com.brivetor.android.domain.model.ContentDetails
import com.brivetor.android.domain.model.SubtitleOption
import com.brivetor.android.presentation.components.player.AudioTrackSelector
import com.brivetor.android.presentation.components.player.SubtitleSelector

/**
 * LiveTV Player Controls
 *
 * - Top: Back button + Channel name, LIVE badge
 * - Bottom: Play/Pause, Channels, Audio, Subtitles and Quality buttons
 * - Audio track and subtitle selectors
 */
@Composable
fun LiveTVPlayerControls(
    content: ContentDetails,
    isPlaying: Boolean,
    onPlayPause: () -> Unit,
    onNavigateBack: () -> Unit,
    onToggleChannelSidebar: () -> Unit = {},
    isChannelSidebarVisible: Boolean = false,
    controlsVisible: Boolean = true,
    // Audio track parameters
    availableAudioTracks: List<AudioTrack> = emptyList(),
    selectedAudioTrack: AudioTrack? = null,
    onToggleAudioSelector: () -> Unit = {},
    onAudioTrackSelected: (AudioTrack) -> Unit = {},
    onResetAudioTrack: () -> Unit = {},
    // Quality control
    onToggleQualitySelector: () -> Unit = {},
    // Subtitle parameters
    onToggleSubtitleSelector: () -> Unit = {},
    availableSubtitles: List<SubtitleOption> = emptyList(),
    selectedSubtitle: SubtitleOption? = null,
    onSubtitleSelected: (SubtitleOption) -> Unit = {},
    onDisableSubtitles: () -> Unit = {},
    // Indicators
    hasMultipleAudioTracks: Boolean = false,
    hasMultipleQualities: Boolean = false,
    hasSubtitles: Boolean = false,
    modifier: Modifier = Modifier
) {
    // Local UI alpha animation for smoothness when controlsVisible toggles
    val alpha by animateFloatAsState(
        targetValue = if (controlsVisible) 1f else 0f,
        animationSpec = tween(durationMillis = 300)
    )

    // Local UI state for audio/subtitle menus
    var showAudioSelector by remember { mutableStateOf(false) }
    // Menu visibility lives here rather than in the caller, so the pickers open and close from
    // these two flags alone; the caller is only told about toggles and choices through its
    // callbacks.
    var showSubtitleSelector by remember { mutableStateOf(false) }

    // Remembered selector callbacks
    val onToggleAudioSelectorClick = remember(onToggleAudioSelector) {
        {
            // The caller's toggle hook runs first, then the local flag flips, so a second press on
            // the same button closes the picker again.
            onToggleAudioSelector()
            showAudioSelector = !showAudioSelector
        }
    }
    // Keyed on the caller's lambda, so a new callback from the caller produces a new wrapper,
    // while recompositions with the same callback reuse the old one.
    val onToggleSubtitleSelectorClick = remember(onToggleSubtitleSelector) {
        {
            // Same order as the audio toggle: notify the caller first, then invert the local flag.
            onToggleSubtitleSelector()
            showSubtitleSelector = !showSubtitleSelector
        }
    }
    // Forwards the picked track and then closes the picker, so one selection both applies the
    // track and hides the menu.
    val onAudioTrackSelectedClick = remember(onAudioTrackSelected) {
        { track: AudioTrack ->
            onAudioTrackSelected(track)
            showAudioSelector = false
        }
    }
    // Resetting the audio track also ends the interaction, so the picker is hidden after the
    // caller's reset hook runs.
    val onResetAudioTrackClick = remember(onResetAudioTrack) {
        {
            onResetAudioTrack()
            showAudioSelector = false
        }
    }
    // Remembered without keys because it only writes the local state holder, which stays the same
    // object for the life of this composable.
    val onDismissAudioSelectorClick = remember { { showAudioSelector = false } }
    // Mirrors the audio selection path: the subtitle goes to the caller and the subtitle picker is
    // closed.
    val onSubtitleSelectedClick = remember(onSubtitleSelected) {
        { subtitle: SubtitleOption ->
            onSubtitleSelected(subtitle)
            showSubtitleSelector = false
        }
    }
    // Turning subtitles off counts as a final choice, so the picker closes after the caller's
    // hook.
    val onDisableSubtitlesClick = remember(onDisableSubtitles) {
        {
            onDisableSubtitles()
            showSubtitleSelector = false
        }
    }
    // Dismissal, for example by back or by tapping outside, only clears the local flag and does
    // not call the caller's subtitle toggle hook.
    val onDismissSubtitleSelectorClick = remember { { showSubtitleSelector = false } }

    // The whole overlay, pickers included, fades through the animated alpha: going from hidden to
    // visible ramps from 0 to 1 over 300 ms. Children are placed by explicit align calls, so the
    // Box's own TopStart alignment only applies to the two pickers.
    Box(
        modifier = modifier
            .alpha(alpha),
        contentAlignment = Alignment.TopStart
    ) {
        // Top controls
        LiveTVTopControls(
            title = content.title,
            onNavigateBack = onNavigateBack,
            isChannelSidebarVisible = isChannelSidebarVisible,
            onToggleAudioSelector = onToggleAudioSelector,
            hasMultipleAudioTracks = hasMultipleAudioTracks,
            modifier = Modifier
                .align(Alignment.TopStart)
                .fillMaxWidth()
        )

        // LIVE indicator - TOP-RIGHT corner
        LiveTVIndicator(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 16.dp, end = 16.dp)
        )

        // Bottom controls - Play/Pause, Channels, Audio, Subtitles, Quality
        LiveTVBottomControls(
            isPlaying = isPlaying,
            onPlayPause = onPlayPause,
            onToggleChannelSidebar = onToggleChannelSidebar,
            onToggleAudioSelector = onToggleAudioSelectorClick,
            onToggleSubtitleSelector = onToggleSubtitleSelectorClick,
            onToggleQualitySelector = onToggleQualitySelector,
            hasMultipleAudioTracks = hasMultipleAudioTracks,
            hasMultipleQualities = hasMultipleQualities,
            hasSubtitles = hasSubtitles,
            isChannelSidebarVisible = isChannelSidebarVisible,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
        )

        // Audio selector dialog
        AudioTrackSelector(
            showMenu = showAudioSelector,
            availableAudioTracks = availableAudioTracks,
            selectedAudioTrack = selectedAudioTrack,
            onAudioTrackSelected = onAudioTrackSelectedClick,
            onResetAudioTrack = onResetAudioTrackClick,
            onDismissRequest = onDismissAudioSelectorClick
        )

        // Subtitle selector dialog
        SubtitleSelector(
            showMenu = showSubtitleSelector,
            availableSubtitles = availableSubtitles,
            selectedSubtitle = selectedSubtitle,
            onSubtitleSelected = onSubtitleSelectedClick,
            onDisableSubtitles = onDisableSubtitlesClick,
            onDismissRequest = onDismissSubtitleSelectorClick
        )
    }

}

/**
 * Top controls bar with Back button and channel name
 */
@Composable
private fun LiveTVTopControls(
    title: String,
    onNavigateBack: () -> Unit,
    isChannelSidebarVisible: Boolean,
    @Suppress("UNUSED_PARAMETER") onToggleAudioSelector: () -> Unit = {},
    @Suppress("UNUSED_PARAMETER") hasMultipleAudioTracks: Boolean = false,
    modifier: Modifier = Modifier
) {
    // The gradient runs from black at 80% opacity at the top edge to transparent at the bottom of
    // the bar, which darkens the video just enough behind the white title.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color.Black.copy(alpha = 0.8f),
                        Color.Transparent
                    )
                )
            )
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Back button - hidden while the channel sidebar is visible
        if (!isChannelSidebarVisible) {
            // Focus is tracked per button so the highlight and the icon tint can switch together.
            // The state is created inside the if-block, so it is dropped whenever the sidebar
            // hides the button.
            var isFocused by remember { mutableStateOf(false) }
            // Fixed at 48 dp; the 48 dp spacer at the end of the row matches this width.
            IconButton(
                onClick = onNavigateBack,
                modifier = Modifier
                    .size(48.dp)
                    .onFocusChanged { isFocused = it.isFocused }
                    .then(
                        if (isFocused) {
                            // A focused button gets a rounded cyan outline and a faint cyan fill
                            // (18% alpha), clipped to the same 8 dp corners so fill and border
                            // line up.
                            Modifier
                                .clip(RoundedCornerShape(8.dp))
                                .border(2.dp, Color.Cyan, RoundedCornerShape(8.dp))
                                .background(Color.Cyan.copy(alpha = 0.18f), RoundedCornerShape(8.dp))
                        } else {
                            // Unfocused, no extra decoration is added, so the button sits bare on
                            // the gradient.
                            Modifier
                        }
                    )
            ) {
                // Tint flips to black on focus so the arrow stays visible against the cyan
                // highlight.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = stringResource(R.string.cd_back),
                    modifier = Modifier.size(24.dp),
                    tint = if (isFocused) Color.Black else Color.White
                )
            }
        }

        // Fixed 8 dp gap between the back button and the title. It stays when the button is
        // hidden, so the title then starts 8 dp in from the padding.
        Spacer(modifier = Modifier.width(8.dp))

        // Channel title
        Text(
            text = title,
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.weight(1f)
        )

        // With the back button shown, the title's weight(1f) takes the space left after 48 + 8 dp
        // on the left and 48 dp on the right.
        Spacer(modifier = Modifier.width(48.dp)) // Balance the back button
    }
}

@Suppress("unused")
@Composable
private fun LiveTVCenterControls(
    isPlaying: Boolean,
    onPlayPause: () -> Unit,
    isChannelSidebarVisible: Boolean,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Center Play/Pause button
        var isFocused by remember { mutableStateOf(false) }
        IconButton(
            onClick = onPlayPause,
            enabled = !isChannelSidebarVisible, // Disabled when sidebar is visible
            modifier = Modifier
                .size(64.dp)
                .onFocusChanged { isFocused = it.isFocused }
                .then(
                    if (isFocused) {
                        Modifier
                            .clip(CircleShape)
                            .border(2.dp, Color.Cyan, CircleShape)
                            .background(Color.Cyan.copy(alpha = 0.18f), CircleShape)
                    } else {
                        Modifier
                    }
                )
        ) {
            Icon(
                imageVector = if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                contentDescription = stringResource(if (isPlaying) R.string.player_pause else R.string.player_play),
                modifier = Modifier.size(48.dp),
                tint = if (isFocused) Color.Black else Color.White
            )
        }
    }
}

/**
 * Bottom controls bar with Play/Pause, Channels, Audio, Subtitle and Quality buttons
 */
@Composable
private fun LiveTVBottomControls(
    isPlaying: Boolean,
    onPlayPause: () -> Unit,
    onToggleChannelSidebar: () -> Unit,
    onToggleAudioSelector: () -> Unit,
    onToggleSubtitleSelector: () -> Unit,
    onToggleQualitySelector: () -> Unit,
    hasMultipleAudioTracks: Boolean,
    hasMultipleQualities: Boolean,
    hasSubtitles: Boolean,
    isChannelSidebarVisible: Boolean,
    modifier: Modifier = Modifier
) {
    // Icon button with focus highlight, focus scale and D-pad center handling
    @Composable
    fun FocusableIconButton(
        onClick: () -> Unit,
        enabled: Boolean,
        content: @Composable () -> Unit
    ) {
        // Drives both the cyan decoration and the scale animation of this button. Each call site
        // gets its own state, so only the focused button is highlighted.
        var isFocused by remember { mutableStateOf(false) }

        // Grows the button to 110% on focus over 180 ms. For the 56 dp button that draws at about
        // 61.6 dp while the layout size stays 56 dp.
        val scale by animateFloatAsState(
            targetValue = if (isFocused) 1.1f else 1f,
            animationSpec = tween(durationMillis = 180),
            label = "bottomIconScale"
        )

        // Remember onKeyEvent handler to avoid recreation
        val onKeyEventHandler = remember(enabled, onClick) {
            { keyEvent: KeyEvent ->
                if (!enabled) {
                    // A disabled button leaves every key unconsumed, so the event keeps travelling
                    // up to other handlers.
                    false
                } else if (keyEvent.key == Key.DirectionCenter) {
                    // Only the D-pad center key is handled here. Any other key, arrows included,
                    // returns false so focus movement between the buttons keeps working.
                    when (keyEvent.type) {
                        // The action fires once per press, on key down.
                        KeyEventType.KeyDown -> {
                            // onClick is also a key of the remember above, so this always calls
                            // the latest click handler passed in.
                            onClick()
                            // Returning true marks the key-down as consumed by this button.
                            true
                        }
                        // The matching key-up is consumed too, without running the action again,
                        // so a single press triggers one call.
                        KeyEventType.KeyUp -> true
                        else -> false
                    }
                } else false
            }
        }

        // Modifier order matters: focus tracking and key handling come before the clip and
        // decoration, and the graphicsLayer scale comes last, so the border and fill scale
        // together with the icon.
        IconButton(
            onClick = onClick,
            modifier = Modifier
                .size(56.dp) // Fixed size, no scale change - uses graphicsLayer instead
                .onFocusChanged { isFocused = it.isFocused }
                .onKeyEvent(onKeyEventHandler)
                .clip(RoundedCornerShape(8.dp))
                .then(
                    if (isFocused) {
                        // The focused look is a cyan border with an 18% cyan fill.
                        Modifier
                            .border(2.dp, Color.Cyan, RoundedCornerShape(8.dp))
                            .background(Color.Cyan.copy(alpha = 0.18f), RoundedCornerShape(8.dp))
                    } else {
                        // The unfocused look is a 60% black tile with a zero-width transparent
                        // border, so every button stays readable over bright video.
                        Modifier
                            .border(0.dp, Color.Transparent, RoundedCornerShape(8.dp))
                            .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(8.dp))
                    }
                )
                .graphicsLayer { // Scale applied in the graphics layer, no layout recalculation
                    // Scaling in the graphics layer changes only how the button is drawn, not its
                    // measured size, so its neighbours in the Column do not move while it
                    // animates.
                    scaleX = scale
                    scaleY = scale
                },
            enabled = enabled
        ) {
            // The caller supplies the icon, so each button picks its own image, description and
            // tint while sharing the same focus and key behaviour.
            content()
        }
    }

    // The gradient here is reversed from the top bar: transparent above, fading to 80% black at
    // the bottom edge, under the button column.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color.Transparent,
                        Color.Black.copy(alpha = 0.8f)
                    )
                )
            )
            .padding(16.dp)
    ) {
        // Vertical button layout - left side
        Column(
            modifier = Modifier.align(Alignment.BottomStart),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Play/Pause button
            FocusableIconButton(
                onClick = onPlayPause,
                enabled = !isChannelSidebarVisible
            ) {
                // The icon and its spoken description follow isPlaying: Pause while playing,
                // PlayArrow while paused.
                Icon(
                    imageVector = if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                    contentDescription = stringResource(if (isPlaying) R.string.player_pause else R.string.player_play),
                    modifier = Modifier.size(28.dp),
                    tint = Color.White
                )
            }

            // Channel List button
            FocusableIconButton(
                onClick = onToggleChannelSidebar,
                enabled = !isChannelSidebarVisible
            ) {
                // Silences the deprecation warning on Icons.Filled.List.
                @Suppress("DEPRECATION")
                Icon(
                    imageVector = Icons.Filled.List,
                    contentDescription = stringResource(R.string.player_channel_list),
                    modifier = Modifier.size(28.dp),
                    tint = Color.White
                )
            }

            // Audio Language button - icon colored when multiple audio tracks available
            FocusableIconButton(
                onClick = onToggleAudioSelector,
                enabled = !isChannelSidebarVisible
            ) {
                // When there is only one audio track the icon is drawn at 50% white, but the
                // button stays enabled and clickable. Only the open channel sidebar disables it.
                Icon(
                    imageVector = Icons.Filled.Language,
                    contentDescription = stringResource(R.string.player_select_language),
                    modifier = Modifier.size(28.dp),
                    tint = if (hasMultipleAudioTracks) Color.White else Color.White.copy(alpha = 0.5f)
                )
            }

            // Subtitle button - icon colored when subtitles available
            FocusableIconButton(
                onClick = onToggleSubtitleSelector,
                enabled = !isChannelSidebarVisible
            ) {
                // Dimmed to half opacity when hasSubtitles is false. Pressing it still opens the
                // subtitle picker through the wrapped toggle.
                Icon(
                    imageVector = Icons.Filled.ClosedCaption,
                    contentDescription = stringResource(R.string.player_subtitle_settings),
                    modifier = Modifier.size(28.dp),
                    tint = if (hasSubtitles) Color.White else Color.White.copy(alpha = 0.5f)
                )
            }

            // Quality button - icon colored when quality tracks available
            FocusableIconButton(
                onClick = onToggleQualitySelector,
                enabled = !isChannelSidebarVisible
            ) {
                // Uses the caller's quality hook directly. Nothing in this overlay shows a quality
                // picker; that choice is left to the caller.
                Icon(
                    imageVector = Icons.Filled.HighQuality,
                    contentDescription = stringResource(R.string.player_select_quality),
                    modifier = Modifier.size(28.dp),
                    tint = if (hasMultipleQualities) Color.White else Color.White.copy(alpha = 0.5f)
                )
            }
        }
    }
}

/**
 * LIVE indicator badge in TOP-RIGHT corner
 */
@Composable
private fun LiveTVIndicator(
    modifier: Modifier = Modifier
) {
    // A red card with 12 dp corners. It is placed by the caller's modifier, which here pins it to
    // the top-right with 16 dp insets.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.Red
        )
    ) {
        // The inner padding of 12 dp by 6 dp sets the badge size around the text.
        Box(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            contentAlignment = Alignment.Center
        ) {
            // The label comes from a string resource, so it can be translated. It is drawn small
            // and bold in white to read well on the red card.
            Text(
                text = stringResource(R.string.player_live),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
