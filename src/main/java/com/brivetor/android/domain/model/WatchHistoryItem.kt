package com.brivetor.android.domain.model

// Watch History
data class WatchHistoryItem(
    val contentId: String,
    val content: ContentItem,
    val watchedAt: String,
    val progress: Float,
    val duration: Long
)
