/*
 * Removes a device by ID through UserRepository. A blank ID yields Result.Error wrapping
 * IllegalArgumentException, and exceptions thrown by the repository are caught and wrapped the
 * same way.
 */
package com.brivetor.android.domain.usecase.user

import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.UserRepository
import javax.inject.Inject
import kotlin.Unit

/**
 * Caso de uso para eliminar un dispositivo
 */
class RemoveDeviceUseCase @Inject constructor(
    private val userRepository: UserRepository,
) {
    suspend operator fun invoke(deviceId: String): Result<Unit> {
        return try {
            if (deviceId.isBlank()) {
                return Result.Error(IllegalArgumentException("Device ID cannot be empty"))
            }
            
            // The repository's Result<Unit> is returned unchanged.
            userRepository.removeDevice(deviceId)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
