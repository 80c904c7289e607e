/*
 * Sign-in form state; isLoginSuccess is a one-shot flag the screen clears before navigating.
 */
package com.brivetor.android.presentation.screens.auth

data class UserLoginUiState(
    val username: String = "",
    val password: String = "",
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val isLoginSuccess: Boolean = false
)
