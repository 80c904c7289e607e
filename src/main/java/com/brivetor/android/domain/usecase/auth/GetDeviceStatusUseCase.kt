/*
 * Fetches the device status from the auth repository, passing its result through unchanged.
 */
package com.brivetor.android.domain.usecase.auth

import com.brivetor.android.domain.model.DeviceStatus
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.AuthRepository
import javax.inject.Inject

class GetDeviceStatusUseCase @Inject constructor(
    private val authRepository: AuthRepository
) {
    suspend operator fun invoke(): Result<DeviceStatus> {
        return try {
            authRepository.getDeviceStatus()
        } catch (e: Exception) {
            // A thrown exception is wrapped as an error result instead of propagating to the
            // caller.
            Result.Error(e)
        }
    }
}
