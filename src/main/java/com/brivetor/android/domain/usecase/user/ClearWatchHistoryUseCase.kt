/*
 * Clears the user's watch history through UserRepository, passing its Result through and turning
 * any thrown exception into Result.Error.
 */
package com.brivetor.android.domain.usecase.user

import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.UserRepository

import javax.inject.Inject

class ClearWatchHistoryUseCase @Inject constructor(
    private val userRepository: UserRepository
) {
    suspend operator fun invoke(): Result<Unit> {
        return try {
            userRepository.clearWatchHistory()
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
