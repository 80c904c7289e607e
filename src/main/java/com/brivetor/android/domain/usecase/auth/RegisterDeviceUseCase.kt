/*
 * Sends device registration requests to AuthRepository and turns any exception thrown during the
 * call into Result.Error, so callers get a Result instead of an exception.
 */
package com.brivetor.android.domain.usecase.auth

import com.brivetor.android.domain.model.DeviceRegistration
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.AuthRepository
import javax.inject.Inject

class RegisterDeviceUseCase @Inject constructor(
    private val authRepository: AuthRepository
) {
    suspend operator fun invoke(deviceRegistration: DeviceRegistration): Result<String> {
        return try {
            val result = authRepository.registerDevice(deviceRegistration)
            result
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * A non-null deviceIdToReplace routes to replaceDevice. For example, ("Tablet", "abc")
     * replaces device abc. With the default null, deviceName is registered as a new device.
     */
    suspend operator fun invoke(deviceName: String, deviceIdToReplace: String? = null): Result<String> {
        return try {
            val result = if (deviceIdToReplace != null) {
                authRepository.replaceDevice(deviceName, deviceIdToReplace)
            } else {
                authRepository.registerDevice(deviceName)
            }
            result
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
