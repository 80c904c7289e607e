package com.brivetor.android.presentation.screens.movies

import com.brivetor.android.domain.model.UiState

/**
 * Represents the UI state for the Movies screen.
 */
data class MoviesUiState(
    val contentState: UiState<List<Movie>> = UiState.Loading,
    val selectedGenre: String? = null,
)
