package com.brivetor.android.core.utils

/**
 * Generic UI state for consistent loading, success, and error handling across the app
 */
sealed class UiState<out T> {
    /**
     * Loading state - indicates an operation is in progress
     */
    object Loading : UiState<Nothing>()
    
    /**
     * Success state - operation completed successfully with data
     */
    data class Success<out T>(val data: T) : UiState<T>()
    
    /**
     * Error state - operation failed with error message
     */
    data class Error(val message: String) : UiState<Nothing>()
}
