/*
 * Activates a device through the auth repository, saving the returned tokens only on success, and
 * returns the repository's result unchanged.
 */
package com.brivetor.android.domain.usecase.auth

import com.brivetor.android.domain.model.AuthTokens
import com.brivetor.android.domain.model.DeviceActivation
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.AuthRepository
import javax.inject.Inject

class ActivateDeviceUseCase @Inject constructor(
    private val authRepository: AuthRepository
) {
    suspend operator fun invoke(deviceActivation: DeviceActivation): Result<AuthTokens> {
        return try {
            val result = authRepository.activateDevice(deviceActivation)
            
            // Other results skip saving, leaving stored tokens untouched.
            if (result is Result.Success) {
                authRepository.saveTokens(result.data)
            }
            
            result
        } catch (e: Exception) {
            // Exceptions from activation or saving both become an error result.
            Result.Error(e)
        }
    }
}
