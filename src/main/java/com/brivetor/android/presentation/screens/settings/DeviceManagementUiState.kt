/*
 * Immutable snapshot of the device-management screen, which the ViewModel replaces wholesale
 * through copy whenever any field changes.
 */
package com.brivetor.android.presentation.screens.settings

import com.brivetor.android.domain.model.DeviceInfo

data class DeviceManagementUiState(
    val devices: List<DeviceInfo> = emptyList(),
    val maxDevices: Int = 0,
    val currentDeviceCount: Int = 0,
    val isLoading: Boolean = false,
    val error: String? = null,
    val deviceToRemove: DeviceInfo? = null,
    val showRemoveConfirmation: Boolean = false
)
