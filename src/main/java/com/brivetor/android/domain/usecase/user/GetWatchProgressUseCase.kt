/*
 * Looks up watch progress for one content ID. A blank ID is rejected before the repository is
 * touched; otherwise UserRepository supplies the Result, whose value may be null.
 */
package com.brivetor.android.domain.usecase.user

import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.model.WatchProgress
import com.brivetor.android.domain.repository.UserRepository
import javax.inject.Inject

/**
 * Caso de uso para obtener el progreso de visualización
 */
class GetWatchProgressUseCase @Inject constructor(
    private val userRepository: UserRepository,
) {
    suspend operator fun invoke(contentId: String): Result<WatchProgress?> {
        return try {
            // Whitespace-only IDs such as "  " also count as blank.
            if (contentId.isBlank()) {
                return Result.Error(IllegalArgumentException("ID de contenido no puede estar vacío"))
            }
            
            userRepository.getWatchProgress(contentId)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
