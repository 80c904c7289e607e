/*
 * Loads the watch history list from UserRepository and passes its Result through unchanged. An
 * Exception thrown during the call comes back as Result.Error instead of propagating.
 */
package com.brivetor.android.domain.usecase.user

import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.model.WatchHistoryItem
import com.brivetor.android.domain.repository.UserRepository
import javax.inject.Inject

/**
 * Caso de uso para obtener historial de reproducción
 */
class GetWatchHistoryUseCase @Inject constructor(
    private val userRepository: UserRepository,
) {
    suspend operator fun invoke(): Result<List<WatchHistoryItem>> {
        return try {
            userRepository.getWatchHistory()
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
