/*
 * Drives a username/password login screen by holding one UserLoginUiState in a StateFlow that the
 * UI observes and that every method replaces with a modified copy. The input setters clear the
 * error as the user types. login checks the current values, runs LoginUserUseCase in
 * viewModelScope, and turns its Result or any thrown exception into loading, success or a
 * localized error. On success the credentials are passed to CredentialsStore.save before
 * isLoginSuccess is set, and resetLoginSuccess lets the screen clear that flag after acting on it.
 */
package com.brivetor.android.presentation.screens.auth

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.brivetor.android.R
import com.brivetor.android.core.utils.ErrorHandler
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.usecase.auth.LoginUserUseCase
import com.brivetor.android.domain.usecase.device.CredentialsStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * User login view model.
 * Uses ErrorHandler for localized error messages
 */
@HiltViewModel
class UserLoginViewModel @Inject constructor(
    application: Application,
    private val loginUserUseCase: LoginUserUseCase,
    private val errorHandler: ErrorHandler
) : AndroidViewModel(application) {
    
    /**
     * Reads resources through the Application held by AndroidViewModel, so messages can be built
     * without an Activity context.
     */
    private fun getString(resId: Int): String = getApplication<Application>().getString(resId)

    // Internal mutable state
    private val _uiState = MutableStateFlow(UserLoginUiState())
    
    // Public immutable state
    val uiState: StateFlow<UserLoginUiState> = _uiState.asStateFlow()

    /**
     * Updates username input and clears any error message
     */
    fun updateUsername(username: String) {
        // Clearing errorMessage here makes a shown error disappear as soon as the user edits
        // either field.
        _uiState.value = _uiState.value.copy(username = username, errorMessage = null)
    }

    /**
     * Updates password input and clears any error message
     */
    fun updatePassword(password: String) {
        _uiState.value = _uiState.value.copy(password = password, errorMessage = null)
    }

    /**
     * Attempts to login with current credentials
     */
    fun login() {
        // Read once. Every later write in this call copies this snapshot, so any text typed while
        // the request runs is replaced by the values held when login was called.
        val currentState = _uiState.value
        
        // Validate input
        if (currentState.username.isBlank() || currentState.password.isBlank()) {
            _uiState.value = currentState.copy(
                errorMessage = getString(R.string.auth_enter_credentials)
            )
            return
        }

        viewModelScope.launch {
            _uiState.value = currentState.copy(isLoading = true, errorMessage = null)
            
            try {
                Timber.d("Attempting user login for: ${currentState.username}")
                
                // Runs inside the coroutine, so the use case may suspend without blocking the
                // caller.
                val result = loginUserUseCase(currentState.username, currentState.password)
                
                when (result) {
                    is Result.Success -> {
                        Timber.d("User login successful")
                        
                        // Credentials are saved only on Result.Success and before the success flag
                        // is published, so any observer reacting to isLoginSuccess runs after the
                        // save has returned.
                        CredentialsStore.save(currentState.username, currentState.password)
                        
                        _uiState.value = currentState.copy(
                            isLoading = false,
                            isLoginSuccess = true,
                            errorMessage = null
                        )
                    }
                    
                    is Result.Error -> {
                        Timber.e("User login failed: ${result.exception.message}")
                        
                        // Use error handler for localized messages
                        val errorMessage = errorHandler.getErrorMessage(result.exception)
                        
                        _uiState.value = currentState.copy(
                            isLoading = false,
                            errorMessage = errorMessage
                        )
                    }
                    
                    is Result.Loading -> {
                        // Not expected from the use case; keep showing the loading state
                        Timber.w("Unexpected loading state in login result")
                        // No later write follows in this call, so isLoading stays true until
                        // another action replaces the state.
                        _uiState.value = currentState.copy(isLoading = true, errorMessage = null)
                    }
                }
                
            } catch (e: Exception) {
                // Catches an Exception thrown by the use case or by CredentialsStore.save and
                // clears isLoading, so the screen does not stay in loading after such a failure.
                Timber.e(e, "Unexpected error during login")
                
                // Use error handler for unexpected errors
                val errorMessage = errorHandler.getErrorMessage(e)
                
                _uiState.value = currentState.copy(
                    isLoading = false,
                    errorMessage = errorMessage
                )
            }
        }
    }

    /**
     * Clears any error messages
     */
    fun clearError() {
        _uiState.value = _uiState.value.copy(errorMessage = null)
    }

    /**
     * Resets the login success state
     */
    fun resetLoginSuccess() {
        // Only the flag is cleared and the entered username and password stay in place.
        _uiState.value = _uiState.value.copy(isLoginSuccess = false)
    }
}
