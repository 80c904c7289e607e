/*
 * Checks a watch-progress update before handing it to the user repository, and reports bad input
 * or any thrown exception as a Result.Error instead of throwing.
 */
package com.brivetor.android.domain.usecase.user

import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.UserRepository
import javax.inject.Inject

class UpdateWatchProgressUseCase @Inject constructor(
    private val userRepository: UserRepository
) {
    suspend operator fun invoke(
        contentId: String,
        progress: Float,
        duration: Long
    ): Result<Unit> {
        return try {
            if (contentId.isBlank()) {
                return Result.Error(IllegalArgumentException("ID de contenido no puede estar vacío"))
            }
            // Progress is a fraction with both bounds inclusive, so 0.0, 0.5 and 1.0 pass while
            // -0.1 or 1.2 are rejected.
            if (progress < 0f || progress > 1f) {
                return Result.Error(IllegalArgumentException("El progreso debe estar entre 0.0 y 1.0"))
            }
            if (duration < 0) {
                return Result.Error(IllegalArgumentException("La duración no puede ser negativa"))
            }
            
            // This line is reached only when all three checks pass, and the repository's own
            // result is returned.
            userRepository.updateWatchProgress(contentId, progress, duration)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
