package com.brivetor.android.presentation.screens.player

import androidx.media3.exoplayer.ExoPlayer
import com.brivetor.android.domain.model.AudioTrack
import com.brivetor.android.domain.model.ContentDetails

/**
 * UI state specifically for the EpisodicPlayerScreen.
 */
data class EpisodicPlayerUiState(
    val contentState: UiState<ContentDetails> = UiState.Loading,
    val playerState: UiState<ExoPlayer> = UiState.Loading,
    val currentEpisodeId: String? = null,
    val isPlaying: Boolean = false,
    val currentPosition: Long = 0L,
    val duration: Long = 0L,
    val autoPlayNext: Boolean = true,
    val isBuffering: Boolean = false,
    val playbackSpeed: Float = 1.0f,
    val availableAudioTracks: List<AudioTrack> = emptyList(),
    val selectedAudioTrack: AudioTrack? = null,
)
