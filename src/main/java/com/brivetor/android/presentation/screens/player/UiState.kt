/*
 * Models a load as loading, success with data, or error with a message and optional cause; out T
 * lets Loading and Error fit any UiState.
 */
package com.brivetor.android.presentation.screens.player

sealed class UiState<out T> {
    object Loading : UiState<Nothing>()
    data class Success<out T>(val data: T) : UiState<T>()
    data class Error(val message: String, val exception: Throwable? = null) : UiState<Nothing>()
}
