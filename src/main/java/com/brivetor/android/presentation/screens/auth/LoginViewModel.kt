/*
 * Drives device registration for the login screen and publishes every outcome through one
 * StateFlow of LoginUiState, always changed by copy. On creation it fills in a default device name
 * from Build fields and starts a device-status query. registerDevice checks the name, skips the
 * request when the local device ID is already in the status list, and otherwise calls the register
 * use case. A device-limit error is spotted by matching text in the friendly error message and
 * hands control to handleDeviceLimitExceeded, which fills the device list for a selection dialog.
 * removeDeviceAndRegisterCurrent logs in again, swaps devices through DeviceLimitHandler, then
 * re-checks status.
 */
package com.brivetor.android.presentation.screens.auth

import android.app.Application
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.brivetor.android.R
import com.brivetor.android.core.device.DeviceIdentifierManager
import com.brivetor.android.core.utils.ErrorHandler
import com.brivetor.android.core.utils.logd
import com.brivetor.android.core.utils.loge
import com.brivetor.android.data.local.datastore.TokenManager
import com.brivetor.android.domain.model.Device
import com.brivetor.android.domain.model.DeviceInfo
import com.brivetor.android.domain.model.DeviceRegistration
import com.brivetor.android.domain.model.DeviceStatus
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.usecase.auth.GetDeviceStatusUseCase
import com.brivetor.android.domain.usecase.auth.RegisterDeviceUseCase
import com.brivetor.android.domain.usecase.device.DeviceLimitAction
import com.brivetor.android.domain.usecase.device.DeviceLimitHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt supplies every constructor argument; extending AndroidViewModel gives access to the
 * Application, which getString below uses to resolve string resources.
 */
@HiltViewModel
class LoginViewModel @Inject constructor(
    application: Application,
    private val registerDeviceUseCase: RegisterDeviceUseCase,
    private val getDeviceStatusUseCase: GetDeviceStatusUseCase,
    private val deviceIdentifierManager: DeviceIdentifierManager,
    private val deviceLimitHandler: DeviceLimitHandler,
    private val errorHandler: ErrorHandler,
    private val tokenManager: TokenManager
) : AndroidViewModel(application) {
    
    /**
     * Resolves a string resource through the Application held by AndroidViewModel; the error paths
     * use it for the generic try-again message.
     */
    private fun getString(resId: Int): String {
        return getApplication<Application>().getString(resId)
    }

    /**
     * MutableStateFlow.update applies each copy atomically, so the several coroutines launched
     * below can write different fields without losing each other's changes.
     */
    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    /**
     * The name is set synchronously, but checkDeviceStatus only launches a coroutine, so init
     * returns before any status data arrives.
     */
    init {
        val defaultDeviceName = generateDefaultDeviceName()
        _uiState.update { it.copy(deviceName = defaultDeviceName) }
        logd("LoginViewModel initialized with device name: $defaultDeviceName")
        
        checkDeviceStatus()
    }

    /**
     * Stores whatever is typed, unvalidated; the blank and length checks run only when
     * registerDevice is called.
     */
    fun updateDeviceName(name: String) {
        _uiState.update { it.copy(deviceName = name) }
        logd("Device name updated: $name")
    }

    /**
     * Validation happens before any coroutine starts, so a rejected name sets errorMessage without
     * touching isLoading. For example, "ab" passes the blank check but fails the length check.
     */
    fun registerDevice() {
        val currentState = _uiState.value
        
        if (currentState.deviceName.isBlank()) {
            _uiState.update { it.copy(errorMessage = "El nombre del dispositivo no puede estar vacío") }
            return
        }

        if (currentState.deviceName.length < 3) {
            _uiState.update { it.copy(errorMessage = "El nombre del dispositivo debe tener al menos 3 caracteres") }
            return
        }

        // Sets isLoading and clears any stale error at the start; every branch below resets
        // isLoading except Result.Loading, and the device-limit branch leaves the reset to the
        // coroutine it starts.
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }

            try {
                logd("Starting device registration")
                
                // Check if device is already registered first
                val isCurrentDeviceRegistered = isCurrentDeviceRegistered()
                // When the status list already holds this device's ID, no registration request is
                // sent. Instead a marker built from a fixed prefix plus the current epoch
                // milliseconds is saved and exposed as deviceToken. A failed status lookup makes
                // isCurrentDeviceRegistered return false, so registration goes ahead.
                if (isCurrentDeviceRegistered) {
                    logd("Device is already registered, skipping registration")
                    val marker = "device_already_registered_" + System.currentTimeMillis()
                    tokenManager.saveDeviceToken(marker)
                    _uiState.update { 
                        it.copy(
                            isLoading = false,
                            errorMessage = null,
                            deviceToken = marker
                        )
                    }
                    return@launch
                }

                // The payload holds the trimmed name, fixed type and app-version strings, the ID
                // from DeviceIdentifierManager, and an OS string such as "Android 14 (API 34)"
                // built from the Build fields.
                val deviceData = DeviceRegistration(
                    deviceName = currentState.deviceName.trim(),
                    deviceType = "android",
                    deviceId = deviceIdentifierManager.getDeviceId(),
                    appVersion = "1.0.0",
                    osVersion = "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
                )

                logd("Device registration data: $deviceData")

                // On Success the returned string becomes deviceToken; unlike the
                // already-registered branch, this path does not call tokenManager itself.
                val result = registerDeviceUseCase(deviceData)

                when (result) {
                    is Result.Success -> {
                        logd("Device registration successful")
                        
                        _uiState.update { 
                            it.copy(
                                isLoading = false,
                                deviceToken = result.data,
                                errorMessage = null // Clear any previous errors
                            )
                        }
                    }
                    
                    is Result.Error -> {
                        val friendlyError = errorHandler.getErrorMessage(result.exception)
                        loge("Device registration failed: $friendlyError", result.exception)
                        
                        // Check if it's a device limit error
                        val isDeviceLimitError = friendlyError.contains("device_limit_exceeded", ignoreCase = true) ||
                                               friendlyError.contains("Device limit exceeded", ignoreCase = true) ||
                                               (friendlyError.contains("409") && friendlyError.contains("Conflict"))
                        
                        // The check runs on the friendly message text, not on the exception type,
                        // so it fires only if errorHandler's wording contains one of these
                        // phrases. A message with both "409" and "Conflict" matches, but "409"
                        // alone does not.
                        if (isDeviceLimitError) {
                            logd("Device limit exceeded - showing device selection dialog")
                            // handleDeviceLimitExceeded starts its own coroutine and returns at
                            // once, so isLoading stays true here until that coroutine writes its
                            // result.
                            handleDeviceLimitExceeded()
                        } else {
                            // Other errors
                            _uiState.update { 
                                it.copy(
                                    isLoading = false,
                                    errorMessage = friendlyError
                                )
                            }
                        }
                    }
                    
                    is Result.Loading -> {
                        // This branch changes no state, so isLoading stays true.
                        logd("Unexpected loading state in device registration")
                    }
                }
            } catch (exception: Exception) {
                // Catches failures from getDeviceId, the register use case or tokenManager;
                // isCurrentDeviceRegistered handles its own exceptions and never reaches this
                // block.
                val friendlyError = errorHandler.getErrorMessage(exception)
                loge("Device registration exception: $friendlyError", exception)
                
                _uiState.update { 
                    it.copy(
                        isLoading = false,
                        errorMessage = friendlyError
                    )
                }
            }
        }
    }

    /**
     * Clears only errorMessage; deviceManagementError is cleared separately by
     * closeDeviceLimitDialog or when a replacement starts.
     */
    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    /**
     * Handle device limit exceeded scenario and show the device selection dialog
     */
    fun handleDeviceLimitExceeded() {
        // Every action branch and the catch block set isLoading to false, so this coroutine always
        // ends the loading state begun in registerDevice.
        viewModelScope.launch {
            try {
                logd("Handling device limit exceeded")
                
                // The device limit handler decides which action the UI should take
                val action = deviceLimitHandler.handleDeviceLimitExceeded()
                
                when (action) {
                    is DeviceLimitAction.ShowDeviceSelection -> {
                        // Opens the dialog and replaces devices with the handler's list,
                        // overwriting the list that checkDeviceStatus built.
                        logd("Showing device selection dialog with ${action.devices.size} devices")
                        _uiState.update { 
                            it.copy(
                                isLoading = false,
                                errorMessage = null,
                                showDeviceLimitDialog = true,
                                devices = action.devices
                            )
                        }
                    }
                    is DeviceLimitAction.AlreadyRegistered -> {
                        logd("Device already registered")
                        // Here the saved token is the fixed string "already_registered", unlike
                        // the timestamped marker that registerDevice stores.
                        tokenManager.saveDeviceToken("already_registered")
                        _uiState.update { 
                            it.copy(
                                isLoading = false,
                                errorMessage = null,
                                deviceToken = "already_registered"
                            )
                        }
                    }
                    is DeviceLimitAction.RegisterCurrent -> {
                        // Not expected in this flow, reported as an error
                        logd("Should register current device")
                        // RegisterCurrent triggers no registration; the user only sees the generic
                        // try-again message.
                        _uiState.update { 
                            it.copy(
                                isLoading = false,
                                errorMessage = getString(R.string.error_unexpected_try_again)
                            )
                        }
                    }
                    is DeviceLimitAction.Error -> {
                        // Shows the handler's own message unchanged.
                        loge("Error handling device limit: ${action.message}")
                        _uiState.update { 
                            it.copy(
                                isLoading = false,
                                errorMessage = action.message
                            )
                        }
                    }
                }
                
            } catch (exception: Exception) {
                loge("Exception handling device limit", exception)
                // This fallback is a literal Spanish string, not a string resource.
                _uiState.update { 
                    it.copy(
                        isLoading = false,
                        errorMessage = "Error al verificar dispositivos. Inténtalo de nuevo."
                    )
                }
            }
        }
    }

    /**
     * Close the device limit dialog
     */
    fun closeDeviceLimitDialog() {
        // Hides the dialog and clears its error; devices and errorMessage are left as they are.
        _uiState.update {
            it.copy(
                showDeviceLimitDialog = false,
                deviceManagementError = null
            )
        }
    }

    /**
     * Remove a device and register current device
     */
    fun removeDeviceAndRegisterCurrent(deviceToRemove: DeviceInfo) {
        // The state snapshot is taken before isLoading is set and is used only for deviceName.
        // Failures here go to deviceManagementError rather than errorMessage, so they can be shown
        // inside the open dialog.
        viewModelScope.launch {
            try {
                logd("Starting device replacement: ${deviceToRemove.name}")
                val currentState = _uiState.value
                _uiState.update { 
                    it.copy(
                        isLoading = true,
                        deviceManagementError = null
                    )
                }
                
                // Re-login without device binding for device management
                logd("Re-logging in without device binding for device management...")
                // The re-login must succeed before any removal: Error returns early, while Success
                // and Loading both carry on to the replacement call.
                val reLoginResult = deviceLimitHandler.reLoginForDeviceManagement()
                
                when (reLoginResult) {
                    is Result.Success -> {
                        logd("Re-login successful, proceeding with device replacement")
                    }
                    is Result.Error -> {
                        val errorMessage = errorHandler.getErrorMessage(reLoginResult.exception)
                        loge("Re-login for device management failed: $errorMessage", reLoginResult.exception)
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                deviceManagementError = errorMessage
                            )
                        }
                        return@launch
                    }
                    is Result.Loading -> {
                        // This shouldn't happen with suspend function, but continue
                    }
                }
                
                // Sends the trimmed name, the same form registerDevice uses for its payload.
                val result = deviceLimitHandler.removeDeviceAndRegisterCurrent(
                    deviceToRemove = deviceToRemove,
                    deviceName = currentState.deviceName.trim()
                )
                
                when (result) {
                    is Result.Success -> {
                        logd("Device replacement successful")
                        // Success stores the new token, closes the dialog and hides the replace
                        // button in one atomic update.
                        _uiState.update { 
                            it.copy(
                                isLoading = false,
                                deviceToken = result.data,
                                shouldShowReplaceButton = false,
                                showDeviceLimitDialog = false,
                                deviceManagementError = null
                            )
                        }
                        
                        // Refresh device status to update button visibility
                        logd("Refreshing device status after successful replacement")
                        // checkDeviceStatus runs in a separate coroutine and may set
                        // shouldShowReplaceButton to true again if the server still reports no
                        // space.
                        checkDeviceStatus()
                    }
                    
                    is Result.Error -> {
                        val errorMessage = errorHandler.getErrorMessage(result.exception)
                        loge("Device replacement failed: $errorMessage", result.exception)
                        _uiState.update { 
                            it.copy(
                                isLoading = false,
                                deviceManagementError = errorMessage
                            )
                        }
                    }
                    
                    is Result.Loading -> {
                        // This shouldn't happen with suspend functions
                    }
                }
                
            } catch (exception: Exception) {
                loge("Exception during device replacement", exception)
                _uiState.update { 
                    it.copy(
                        isLoading = false,
                        deviceManagementError = getString(R.string.error_unexpected_try_again)
                    )
                }
            }
        }
    }

    /**
     * Reset the replace button state
     */
    fun resetReplaceButtonState() {
        // Only hides the button; the next checkDeviceStatus recomputes it from hasSpace.
        _uiState.update { 
            it.copy(shouldShowReplaceButton = false)
        }
    }

    /**
     * Refresh device status
     */
    fun refreshDeviceStatus() {
        // Public entry point to the private status check, which launches its own coroutine and
        // returns at once.
        checkDeviceStatus()
    }

    /**
     * Check if the current device is already registered in the list
     */
    private suspend fun isCurrentDeviceRegistered(): Boolean {
        // Matches the status list by deviceId against the local ID. Error, Loading and any
        // exception all give false, so callers treat an unknown state as not registered.
        return try {
            val statusResult = getDeviceStatusUseCase()
            when (statusResult) {
                is Result.Success -> {
                    val currentDeviceId = deviceIdentifierManager.getDeviceId()
                    val isRegistered = statusResult.data.devices.any { device -> 
                        device.deviceId == currentDeviceId 
                    }
                    logd("Current device registered: $isRegistered")
                    isRegistered
                }
                is Result.Error -> {
                    logd("Could not check device registration status")
                    false
                }
                is Result.Loading -> false
            }
        } catch (e: Exception) {
            loge("Error checking device registration", e)
            false
        }
    }

    /**
     * Replace a specific device with the new device
     */
    fun replaceSpecificDevice(deviceToReplace: Device) {
        // Passes the stored name and the target's deviceId to the use case. Errors go to
        // errorMessage rather than deviceManagementError, and the dialog fields are left
        // unchanged.
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(isLoading = true, errorMessage = null) }
                
                logd("Replacing specific device: ${deviceToReplace.name}")
                
                // Register new device with specific device replacement
                val result = registerDeviceUseCase(
                    deviceName = uiState.value.deviceName,
                    deviceIdToReplace = deviceToReplace.deviceId
                )
                
                when (result) {
                    is Result.Success -> {
                        logd("Device replacement successful")
                        _uiState.update { 
                            it.copy(
                                isLoading = false,
                                deviceToken = result.data
                            )
                        }
                    }
                    
                    is Result.Error -> {
                        val errorMessage = errorHandler.getErrorMessage(result.exception)
                        loge("Device replacement failed: $errorMessage", result.exception)
                        _uiState.update { 
                            it.copy(
                                isLoading = false,
                                errorMessage = errorMessage
                            )
                        }
                    }
                    
                    is Result.Loading -> {
                        // Nothing to do
                    }
                }
            } catch (e: Exception) {
                loge("Unexpected error during device replacement", e)
                _uiState.update { 
                    it.copy(
                        isLoading = false,
                        errorMessage = getString(R.string.error_unexpected_try_again)
                    )
                }
            }
        }
    }

    /**
     * Never touches isLoading or errorMessage; it refreshes only device-related fields, so it can
     * run alongside a registration without disturbing its loading state.
     */
    private fun checkDeviceStatus() {
        viewModelScope.launch {
            try {
                logd("Checking device status")
                
                val result = getDeviceStatusUseCase()
                
                when (result) {
                    is Result.Success -> {
                        // hasSpace alone decides the replace button: hasSpace false makes it
                        // visible, true hides it. currentDevices and maxDevices are only logged.
                        val deviceStatus = result.data
                        logd("Device status: ${deviceStatus.currentDevices}/${deviceStatus.maxDevices}, hasSpace: ${deviceStatus.hasSpace}")
                        
                        // Show replace button if there is no space for new devices
                        val replaceButtonVisible = !deviceStatus.hasSpace
                        
                        logd("Setting shouldShowReplaceButton to: $replaceButtonVisible")
                        
                        // Update UI state with device info
                        _uiState.update { currentState ->
                            currentState.copy(
                                shouldShowReplaceButton = replaceButtonVisible,
                                registeredDevices = deviceStatus.devices,
                                maxDevices = deviceStatus.maxDevices,
                                devices = deviceStatus.devices.map { device ->
                                    DeviceInfo(
                                        id = device.id,
                                        name = device.name,
                                        type = device.type,
                                        lastActive = device.lastUsed ?: device.registeredAt,
                                        isCurrentDevice = device.isCurrentDevice
                                    )
                                }
                            )
                        }
                        
                        logd("UI State updated. shouldShowReplaceButton: ${_uiState.value.shouldShowReplaceButton}")
                    }
                    
                    is Result.Error -> {
                        val errorMessage = errorHandler.getErrorMessage(result.exception)
                        loge("Failed to get device status: $errorMessage", result.exception)
                        
                        // Simple logic: if user has token, assume device is registered
                        val currentState = _uiState.value
                        // The token check only logs; the state update below is the same whether or
                        // not a token exists.
                        if (!currentState.deviceToken.isNullOrBlank()) {
                            logd("Device token exists, assuming device is registered")
                        }
                        
                        // Any status failure, here or in the catch block, hides the replace
                        // button.
                        _uiState.update { 
                            it.copy(shouldShowReplaceButton = false)
                        }
                    }
                    
                    is Result.Loading -> {
                        logd("Device status loading...")
                    }
                }
            } catch (e: Exception) {
                loge("Unexpected error checking device status", e)
                _uiState.update { 
                    it.copy(shouldShowReplaceButton = false)
                }
            }
        }
    }

    private fun generateDefaultDeviceName(): String {
        // Capitalises only the first character using the default locale, so "acme" becomes "Acme"
        // and the rest is left as is.
        val manufacturer = Build.MANUFACTURER.replaceFirstChar { 
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() 
        }
        val model = Build.MODEL
        
        // Avoids repeating the brand: with manufacturer "Acme", a model "acme X1" stays "acme X1"
        // because the match ignores case, while a model "X1" becomes "Acme X1".
        val deviceName = if (model.startsWith(manufacturer, ignoreCase = true)) {
            model
        } else {
            "$manufacturer $model"
        }
        
        // Caps the default name at 30 characters; the user can still edit it to any length through
        // updateDeviceName.
        return deviceName.take(30)
    }
}
