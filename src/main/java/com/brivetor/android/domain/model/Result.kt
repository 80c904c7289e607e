/*
 * Outcome of an operation: Success holds data, Error holds a Throwable, Loading holds nothing.
 */
package com.brivetor.android.domain.model

sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Throwable) : Result<Nothing>()
    object Loading : Result<Nothing>()
}
