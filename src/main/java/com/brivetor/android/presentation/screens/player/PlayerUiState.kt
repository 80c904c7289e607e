/*
 * Holds the player screen's state as one immutable value: content load state, playback flags and
 * positions, an error message, and audio track choices.
 */
package com.brivetor.android.presentation.screens.player

import com.brivetor.android.domain.model.AudioTrack

data class PlayerUiState(
    val contentState: UiState<Any?> = UiState.Loading,
    val isPlaying: Boolean = false,
    val currentPosition: Long = 0L,
    val duration: Long = 0L,
    val error: String? = null,
    val availableAudioTracks: List<AudioTrack> = emptyList(),
    val selectedAudioTrack: AudioTrack? = null,
    val isLiveTV: Boolean = false
)
