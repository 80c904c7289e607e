package com.brivetor.android.presentation.screens.auth

import com.brivetor.android.domain.model.Device
import com.brivetor.android.domain.model.DeviceInfo

/**
 * State shared by the registration and device-selection screens; registeredDevices and maxDevices
 * drive the selection list and its count, and errorMessage appears under either panel.
 */
data class LoginUiState(
    val deviceName: String = "",
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val deviceToken: String? = null,
    val shouldShowReplaceButton: Boolean = false,
    val registeredDevices: List<Device> = emptyList(),
    val maxDevices: Int = 0,
    val devices: List<DeviceInfo> = emptyList(),
    val showDeviceLimitDialog: Boolean = false,
    val deviceManagementError: String? = null
)
