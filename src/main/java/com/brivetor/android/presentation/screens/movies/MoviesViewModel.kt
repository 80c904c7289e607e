package com.brivetor.android.presentation.screens.movies

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * ViewModel for the Movies screen.
 */
class MoviesViewModel : ViewModel() {
    /**
     * Nothing writes to this flow, so uiState always holds the defaults, with contentState
     * Loading.
     */
    private val _uiState = MutableStateFlow(MoviesUiState())
    val uiState: StateFlow<MoviesUiState> = _uiState.asStateFlow()

    /**
     * Loads movies. Not implemented yet.
     */
    fun loadMovies() {
    }
}
