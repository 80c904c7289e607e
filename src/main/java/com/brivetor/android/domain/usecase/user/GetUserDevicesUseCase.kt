/*
 * Fetches the user's device list from UserRepository, returning its Result unchanged and turning
 * any exception thrown during the call into Result.Error.
 */
package com.brivetor.android.domain.usecase.user

import com.brivetor.android.domain.model.DeviceInfo
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.UserRepository

import javax.inject.Inject

class GetUserDevicesUseCase @Inject constructor(
    private val userRepository: UserRepository
) {
    suspend operator fun invoke(): Result<List<DeviceInfo>> {
        return try {
            userRepository.getUserDevices()
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
