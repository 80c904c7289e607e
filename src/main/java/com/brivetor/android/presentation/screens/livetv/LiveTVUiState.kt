package com.brivetor.android.presentation.screens.livetv

import com.brivetor.android.domain.model.ContentItem
import com.brivetor.android.domain.model.Result

/**
 * The channel list starts as Loading until the first load returns.
 */
data class LiveTVUiState(
    val channelsState: Result<List<ContentItem>> = Result.Loading
)
