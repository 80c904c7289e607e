package com.brivetor.android.presentation.player

import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

/**
 * Result of setting up an ExoPlayer with DRM support.
 */
@UnstableApi
data class DrmPlayerComponents(
    val player: ExoPlayer,
    val trackSelector: DefaultTrackSelector,
    val mediaSource: MediaSource? = null
)
