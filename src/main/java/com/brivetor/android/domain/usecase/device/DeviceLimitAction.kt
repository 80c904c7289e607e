package com.brivetor.android.domain.usecase.device

import com.brivetor.android.domain.model.DeviceInfo

/**
 * Represents the result of device limit handling to determine what UI action should be taken
 */
sealed class DeviceLimitAction {
    /**
     * No devices are registered for the user, so register the current one
     */
    object RegisterCurrent : DeviceLimitAction()

    /**
     * The current device is already registered
     */
    object AlreadyRegistered : DeviceLimitAction()

    /**
     * User needs to select a device to remove, show the device selection dialog
     */
    data class ShowDeviceSelection(val devices: List<DeviceInfo>) : DeviceLimitAction()

    /**
     * An error occurred while handling the device limit
     */
    data class Error(val message: String) : DeviceLimitAction()
}
