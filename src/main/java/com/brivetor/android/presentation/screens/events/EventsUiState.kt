/*
 * Events screen state; it starts as Loading until a fetch replaces it.
 */
package com.brivetor.android.presentation.screens.events

import com.brivetor.android.domain.model.ContentItem
import com.brivetor.android.domain.model.Result

data class EventsUiState(
    val eventsState: Result<List<ContentItem>> = Result.Loading
)
