/*
 * Renames a device through UserRepository. The repository is reached only when both deviceId and
 * name are non-blank, and exceptions it throws are returned as Result.Error.
 */
package com.brivetor.android.domain.usecase.user

import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.UserRepository
import javax.inject.Inject
import kotlin.Unit

/**
 * Caso de uso para actualizar el nombre de un dispositivo
 */
class UpdateDeviceNameUseCase @Inject constructor(
    private val userRepository: UserRepository,
) {
    suspend operator fun invoke(deviceId: String, name: String): Result<Unit> {
        return try {
            if (deviceId.isBlank()) {
                return Result.Error(IllegalArgumentException("Device ID cannot be empty"))
            }
            // The ID is checked first, so when both are blank the caller gets the device ID error
            // rather than the name error.
            if (name.isBlank()) {
                return Result.Error(IllegalArgumentException("Device name cannot be empty"))
            }
            
            userRepository.updateDeviceName(deviceId, name)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
