package com.brivetor.android.presentation.screens.category

import com.brivetor.android.domain.model.ContentPage
import com.brivetor.android.domain.model.UiState

/**
 * UI state for category screen
 */
data class CategoryUiState(
    val categoryId: String = "",
    val categoryName: String = "",
    val categorySlug: String? = null,
    val contentState: UiState<ContentPage> = UiState.Loading,
    val selectedSort: String = "title",
    val selectedFilter: String? = null,
    val sortAscending: Boolean = true,
    val isLargeGrid: Boolean = false,
    val isLoadingMore: Boolean = false,
    val isSearching: Boolean = false,
    val searchQuery: String = "",    // Current search text
    val selectedBackdrop: String? = null,
    val errorMessage: String? = null
)
