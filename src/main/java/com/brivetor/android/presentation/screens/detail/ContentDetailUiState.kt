/*
 * Holds detail-screen state with defaults: content load status starting at Loading, favorite flag,
 * optional watch progress and optional error message.
 */
package com.brivetor.android.presentation.screens.detail

import com.brivetor.android.domain.model.ContentDetails
import com.brivetor.android.domain.model.UiState
import com.brivetor.android.domain.model.WatchProgress

data class ContentDetailUiState(
    val contentState: UiState<ContentDetails> = UiState.Loading,
    val isFavorite: Boolean = false,
    val watchProgress: WatchProgress? = null,
    val errorMessage: String? = null
)
