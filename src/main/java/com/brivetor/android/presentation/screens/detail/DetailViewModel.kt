/*
 * Fetches content details from the repository and publishes them as observable detail-screen
 * state. Each load runs in viewModelScope, sets Loading, then maps the repository Result onto a
 * UiState. Every update copies the current state, so fields other than the one being set keep
 * their values.
 */
package com.brivetor.android.presentation.screens.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetor.android.domain.model.ContentDetails
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.model.UiState
import com.brivetor.android.domain.repository.ContentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DetailViewModel @Inject constructor(
    private val contentRepository: ContentRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(DetailUiState())
    val uiState: StateFlow<DetailUiState> = _uiState.asStateFlow()

    fun loadContentDetails(contentId: String) {
        viewModelScope.launch {
            // Reset to Loading first, so a repeated call does not keep showing the previous item's
            // details.
            _uiState.value = _uiState.value.copy(contentState = UiState.Loading)
            
            try {
                when (val result = contentRepository.getContentDetails(contentId)) {
                    is Result.Success -> {
                        _uiState.value = _uiState.value.copy(
                            contentState = UiState.Success(result.data)
                        )
                    }
                    is Result.Error -> {
                        // A null exception message falls back to a fixed text, so the Error state
                        // always carries a string.
                        _uiState.value = _uiState.value.copy(
                            contentState = UiState.Error(result.exception.message ?: "Error desconocido")
                        )
                    }
                    is Result.Loading -> {
                        _uiState.value = _uiState.value.copy(contentState = UiState.Loading)
                    }
                }
            } catch (e: Exception) {
                // Thrown exceptions end the same way as Error results, so the screen never stays
                // stuck in Loading.
                _uiState.value = _uiState.value.copy(
                    contentState = UiState.Error(e.message ?: "Error desconocido")
                )
            }
        }
    }

    fun toggleFavorite(content: ContentDetails) {
        viewModelScope.launch {
        }
    }

    fun clearError() {
        // Only the error field is reset; an Error contentState stays as it is.
        _uiState.value = _uiState.value.copy(error = null)
    }
}
