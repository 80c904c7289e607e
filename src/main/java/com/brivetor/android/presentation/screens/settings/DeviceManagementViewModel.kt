/*
 * Drives the device-management screen by holding a single DeviceManagementUiState in a StateFlow
 * and changing it only through copy-based updates. Loading begins when the ViewModel is created:
 * the device-status use case is called, and its devices are mapped into DeviceInfo entries.
 * Removal is a three-step flow. showRemoveConfirmation stores the chosen device,
 * confirmRemoveDevice takes it back out and starts removeDevice, and a successful removal triggers
 * a fresh load. Both network paths set isLoading and clear error first. A failed Result or a
 * thrown exception ends with isLoading false and a user-facing message from errorHandler.
 */
package com.brivetor.android.presentation.screens.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetor.android.core.error.ErrorHandler
import com.brivetor.android.core.utils.logd
import com.brivetor.android.core.utils.loge
import com.brivetor.android.domain.model.DeviceInfo
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.UserRepository
import com.brivetor.android.domain.usecase.auth.GetDeviceStatusUseCase
import com.brivetor.android.domain.usecase.device.DeviceLimitHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel para la gestión de dispositivos
 */
@HiltViewModel
class DeviceManagementViewModel @Inject constructor(
    private val getDeviceStatusUseCase: GetDeviceStatusUseCase,
    private val deviceLimitHandler: DeviceLimitHandler,
    private val userRepository: UserRepository,
    private val errorHandler: ErrorHandler
) : ViewModel() {

    /**
     * Every change goes through update with copy, so fields a method does not name are carried
     * over from the previous state. For example, a reload does not close an open confirmation
     * dialog.
     */
    private val _uiState = MutableStateFlow(DeviceManagementUiState())
    val uiState: StateFlow<DeviceManagementUiState> = _uiState.asStateFlow()

    init {
        logd("DeviceManagementViewModel initialized")
        // Starts fetching immediately, so the screen receives data without having to request it.
        loadDevices()
    }

    /**
     * Carga la lista de dispositivos del usuario
     */
    fun loadDevices() {
        viewModelScope.launch {
            try {
                logd("Loading user devices")
                // Clearing error at the start removes any stale message as soon as a retry begins.
                _uiState.update { it.copy(isLoading = true, error = null) }

                getDeviceStatusUseCase().let { result ->
                    when (result) {
                        is Result.Success -> {
                            val deviceStatus = result.data
                            logd("Loaded ${deviceStatus.devices.size} devices")

                            // Fields are copied as they are, except that a null lastUsed is shown
                            // as "Desconocido".
                            val deviceInfoList = deviceStatus.devices.map { device ->
                                DeviceInfo(
                                    id = device.id,
                                    name = device.name,
                                    type = device.type,
                                    lastActive = device.lastUsed ?: "Desconocido",
                                    isCurrentDevice = device.isCurrentDevice
                                )
                            }

                            // The counts come from the status response itself, not from the size
                            // of the mapped list.
                            _uiState.update {
                                it.copy(
                                    devices = deviceInfoList,
                                    maxDevices = deviceStatus.maxDevices,
                                    currentDeviceCount = deviceStatus.currentDevices,
                                    isLoading = false,
                                    error = null
                                )
                            }
                        }
                        is Result.Error -> {
                            val errorMessage = errorHandler.getErrorMessage(result.exception)
                            loge("Failed to load devices: $errorMessage", result.exception)

                            _uiState.update { it.copy(isLoading = false, error = errorMessage) }
                        }
                        is Result.Loading -> {
                            // This branch only logs, so isLoading stays as it was set above.
                            logd("Device loading in progress")
                        }
                    }
                }
            } catch (e: Exception) {
                // A thrown exception produces the same final state as a Result.Error, so the
                // screen does not need to tell them apart.
                val errorMessage = errorHandler.getErrorMessage(e)
                loge("Exception loading devices: $errorMessage", e)

                _uiState.update { it.copy(isLoading = false, error = errorMessage) }
            }
        }
    }

    /**
     * Elimina un dispositivo
     */
    fun removeDevice(device: DeviceInfo) {
        viewModelScope.launch {
            try {
                logd("Removing device: ${device.name}")
                // The loading flag is raised before the repository call, and it stays up until one
                // of the branches below lowers it.
                _uiState.update { it.copy(isLoading = true, error = null) }

                userRepository.removeDevice(device.id).let { result ->
                    when (result) {
                        is Result.Success -> {
                            logd("Device removed successfully")

                            _uiState.update { it.copy(isLoading = false) }

                            // Recargar la lista después de eliminar
                            loadDevices()
                        }
                        is Result.Error -> {
                            val errorMessage = errorHandler.getErrorMessage(result.exception)
                            loge("Failed to remove device: $errorMessage", result.exception)

                            _uiState.update { it.copy(isLoading = false, error = errorMessage) }
                        }
                        is Result.Loading -> {
                            logd("Device removal in progress")
                        }
                    }
                }
            } catch (e: Exception) {
                val errorMessage = errorHandler.getErrorMessage(e)
                loge("Exception removing device: $errorMessage", e)

                _uiState.update { it.copy(isLoading = false, error = errorMessage) }
            }
        }
    }

    /**
     * Muestra el diálogo de confirmación para eliminar un dispositivo
     */
    fun showRemoveConfirmation(device: DeviceInfo) {
        // Both fields are set in one update, so an observer never sees the dialog open without a
        // device to remove.
        _uiState.update {
            it.copy(
                deviceToRemove = device,
                showRemoveConfirmation = true
            )
        }
    }

    /**
     * Oculta el diálogo de confirmación
     */
    fun hideRemoveConfirmation() {
        _uiState.update {
            it.copy(
                deviceToRemove = null,
                showRemoveConfirmation = false
            )
        }
    }

    /**
     * Confirma la eliminación del dispositivo
     */
    fun confirmRemoveDevice() {
        // The device must be read before hiding the dialog, because hideRemoveConfirmation resets
        // deviceToRemove to null.
        val device = _uiState.value.deviceToRemove
        // When nothing is pending, for example after a second tap on confirm, the call does
        // nothing.
        if (device != null) {
            hideRemoveConfirmation()
            removeDevice(device)
        }
    }

    /**
     * Limpia los errores
     */
    fun clearError() {
        // Only the message is cleared; the list, the counts and the dialog state are left
        // unchanged.
        _uiState.update { it.copy(error = null) }
    }

    /**
     * Refresca la lista de dispositivos
     */
    fun refresh() {
        // This behaves exactly like a manual loadDevices call, including raising isLoading and
        // clearing error.
        loadDevices()
    }
}
