/*
 * Immutable snapshot the activation screen reads; the defaults describe an untouched, idle form.
 */
package com.brivetor.android.presentation.screens.auth

data class ActivationUiState(
    val deviceToken: String = "",
    val activationCode: String = "",
    val isLoading: Boolean = false,
    val isActivated: Boolean = false,
    val error: String? = null
)
