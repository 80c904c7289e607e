package com.brivetor.android.presentation.screens.home

import com.brivetor.android.domain.model.Category
import com.brivetor.android.domain.model.ContentItem
import com.brivetor.android.domain.model.ContentSection
import com.brivetor.android.domain.model.WatchHistoryItem

/**
 * featuredContent may be null; only continueWatchingItems has a default, so callers may omit it.
 */
data class HomeData(
    val featuredContent: ContentItem?,
    val continueWatchingItems: List<WatchHistoryItem> = emptyList(),
    val contentSections: List<ContentSection>,
    val categories: List<Category>
)
