/*
 * Pairs a content load status, initially Loading, with an optional error text for the detail
 * screen.
 */
package com.brivetor.android.presentation.screens.detail

import com.brivetor.android.domain.model.ContentDetails
import com.brivetor.android.domain.model.UiState

data class DetailUiState(
    val contentState: UiState<ContentDetails> = UiState.Loading,
    val error: String? = null
)
