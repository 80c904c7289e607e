package com.brivetor.android.presentation.player

/** The playback engine behind AdvancedPlayerViewModel; ExoPlayer is the only one. */
enum class PlayerType {
    EXO
}
