/*
 * Wraps a result as loaded data, an error message or a loading state.
 */
package com.brivetor.android.domain.model

/**
 * UI state wrapper
 */
sealed class UiState<out T> {
    data class Success<T>(val data: T) : UiState<T>()
    /**
     * As a UiState<Nothing>, it fits any UiState<T> because T is covariant.
     */
    data class Error(val message: String) : UiState<Nothing>()
    object Loading : UiState<Nothing>()
}
