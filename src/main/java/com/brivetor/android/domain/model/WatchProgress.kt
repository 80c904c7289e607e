package com.brivetor.android.domain.model

// Watch Progress
data class WatchProgress(
    val contentId: String,
    val progress: Float,
    val duration: Long,
    val lastWatched: String
)
