/*
 * Gives callers boolean checks for each UiState case, plus accessors that return the success data
 * or the error message, or null for any other state.
 */
@file:JvmName("UiStateKt")

package com.brivetor.android.core.utils

/**
 * Extension functions for UiState to provide convenient access to data
 */
fun <T> UiState<T>.isLoading(): Boolean = this is UiState.Loading
fun <T> UiState<T>.isSuccess(): Boolean = this is UiState.Success
fun <T> UiState<T>.isError(): Boolean = this is UiState.Error

fun <T> UiState<T>.getDataOrNull(): T? = when (this) {
    is UiState.Success -> data
    else -> null
}

fun <T> UiState<T>.getErrorOrNull(): String? = when (this) {
    is UiState.Error -> message
    else -> null
}
