/*
 * Holds everything the player screen renders as one immutable snapshot: the load result, position
 * and buffer figures, quality and audio choices, the subtitle flag and the error text. Each change
 * replaces the whole snapshot through copy.
 */
package com.brivetor.android.presentation.player

import com.brivetor.android.domain.model.AudioTrack
import com.brivetor.android.domain.model.ContentDetails
import com.brivetor.android.domain.model.UiState
import com.brivetor.android.domain.model.VideoTrack

/**
 * The defaults describe a screen before any load: Loading, stopped at zero, full volume, normal
 * speed, quality "Auto" and no audio track chosen.
 */
data class AdvancedPlayerUiState(
    val contentState: UiState<ContentDetails> = UiState.Loading,
    val isPlaying: Boolean = false,
    val currentPosition: Long = 0L,
    val duration: Long = 0L,
    val bufferedPercentage: Int = 0,
    val volume: Float = 1f,
    val playbackSpeed: Float = 1f,
    val subtitlesEnabled: Boolean = false,
    val availableQualities: List<String> = emptyList(),
    val availableVideoQualities: List<VideoTrack> = emptyList(),
    val selectedQuality: String = "Auto",
    val availableAudioTracks: List<AudioTrack> = emptyList(),
    val selectedAudioTrack: AudioTrack? = null,
    val error: String? = null,
    val playerType: PlayerType = PlayerType.EXO
)
