/*
 * Describes what is on live TV now: current channel and program, playback state, volume and mute.
 */
package com.brivetor.android.domain.model

data class LiveTVState(
    val currentChannel: Channel?,
    val currentProgram: EPGProgram?,
    val isPlaying: Boolean = false,
    val volume: Float = 1.0f,
    val isMuted: Boolean = false
)
