package com.brivetor.android.presentation.screens.search

import com.brivetor.android.domain.model.PaginationInfo
import com.brivetor.android.domain.model.SearchResult
import com.brivetor.android.domain.model.UiState

/**
 * uiState starts as an empty Success with zeroed pagination, so an unsearched screen shows no
 * results rather than loading.
 */
data class SearchUiState(
    val query: String = "",
    val uiState: UiState<SearchResult> = UiState.Success(
        SearchResult(emptyList(), PaginationInfo(0, 0, 0, false, false), emptyList())
    ),
    val suggestions: List<String> = emptyList(),
    val errorMessage: String? = null
)
