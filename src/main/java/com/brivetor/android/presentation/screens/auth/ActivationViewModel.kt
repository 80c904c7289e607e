/*
 * Runs a device activation screen. The caller supplies a device token, and the user types a code.
 * activateDevice checks both, calls the activation use case and publishes loading, success or an
 * error message through one state flow. Every change goes through update with copy, so any field
 * not named keeps its value. setDeviceToken must run before activateDevice, or the blank-token
 * check sets an error instead. resetActivation keeps the token, so the user can retry without
 * supplying a new one.
 */
package com.brivetor.android.presentation.screens.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetor.android.core.utils.ErrorHandler
import com.brivetor.android.core.utils.isValidActivationCode
import com.brivetor.android.core.utils.logd
import com.brivetor.android.core.utils.loge
import com.brivetor.android.domain.model.DeviceActivation
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.usecase.auth.ActivateDeviceUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ActivationViewModel @Inject constructor(
    private val activateDeviceUseCase: ActivateDeviceUseCase,
    private val errorHandler: ErrorHandler
) : ViewModel() {
    
    /**
     * Only this class writes the state; screens read the read-only view below.
     */
    private val _uiState = MutableStateFlow(ActivationUiState())
    val uiState: StateFlow<ActivationUiState> = _uiState.asStateFlow()
    
    init {
        logd("ActivationViewModel initialized")
    }
    
    fun setDeviceToken(token: String) {
        _uiState.update { it.copy(deviceToken = token) }
        logd("Device token set")
    }
    
    /**
     * Non-digits are dropped before truncation, so "12-34 5678" becomes "123456". The stored code
     * is at most six digits but may be shorter.
     */
    fun updateActivationCode(code: String) {
        // Solo permitir 6 dígitos
        val filteredCode = code.filter { it.isDigit() }.take(6)
        _uiState.update { it.copy(activationCode = filteredCode) }
        logd("Activation code updated: $filteredCode")
    }
    
    fun activateDevice() {
        // The request is built from this snapshot, so edits made while the call runs don't change
        // what is sent.
        val currentState = _uiState.value
        
        // Validar que tenemos un token válido
        if (currentState.deviceToken.isBlank()) {
            // Validation failures return before the coroutine starts, so isLoading is left as it
            // was.
            _uiState.update { it.copy(error = "Token del dispositivo no válido") }
            return
        }
        
        // Validar código de activación
        if (!currentState.activationCode.isValidActivationCode()) {
            // updateActivationCode only caps the length, so a short code can still reach this
            // check.
            _uiState.update { it.copy(error = "El código de activación debe tener 6 dígitos") }
            return
        }
        
        viewModelScope.launch {
            // Any earlier error is cleared as loading starts, so the screen shows no stale
            // message.
            _uiState.update { it.copy(isLoading = true, error = null) }
            
            try {
                logd("Starting device activation")
                
                val activationData = DeviceActivation(
                    deviceToken = currentState.deviceToken,
                    activationCode = currentState.activationCode
                )
                
                logd("Device activation data prepared")
                
                val result = activateDeviceUseCase(activationData)
                
                when (result) {
                    is Result.Success -> {
                        logd("Device activation successful")
                        _uiState.update { 
                            it.copy(
                                isLoading = false,
                                isActivated = true,
                                error = null
                            ) 
                        }
                    }
                    is Result.Error -> {
                        // The error handler turns the exception into the text stored in error for
                        // the screen.
                        val errorMessage = errorHandler.getErrorMessage(result.exception)
                        loge("Device activation failed: $errorMessage", result.exception)
                        _uiState.update { 
                            it.copy(
                                isLoading = false,
                                error = errorMessage
                            ) 
                        }
                    }
                    is Result.Loading -> {
                        logd("Unexpected loading state in device activation")
                    }
                }
            } catch (e: Exception) {
                // Anything thrown by the use case ends here and is shown the same way as a
                // Result.Error.
                val errorMessage = errorHandler.getErrorMessage(e)
                loge("Device activation exception: $errorMessage", e)
                _uiState.update { 
                    it.copy(
                        isLoading = false,
                        error = errorMessage
                    ) 
                }
            }
        }
    }
    
    /**
     * Only error changes; the code, token and activation flag stay.
     */
    fun clearError() {
        _uiState.update { it.copy(error = null) }
    }
    
    /**
     * deviceToken and isLoading are left untouched.
     */
    fun resetActivation() {
        _uiState.update { 
            it.copy(
                activationCode = "",
                isActivated = false,
                error = null
            ) 
        }
        logd("Activation state reset")
    }
}
