/*
 * Sealed set of three outcomes: Success carries the device id and name, while the other two carry
 * only a message.
 */
package com.brivetor.android.core.device

/**
 * Resultado del registro de dispositivo
 */
sealed class DeviceRegistrationResult {
    data class Success(val deviceId: String, val deviceName: String) : DeviceRegistrationResult()
    data class RequiresVerification(val message: String) : DeviceRegistrationResult()
    data class Blocked(val message: String) : DeviceRegistrationResult()
}
