/*
 * Asks UserRepository whether a content ID is a favorite, after refusing blank IDs. Repository
 * exceptions surface as Result.Error.
 */
package com.brivetor.android.domain.usecase.user

import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.UserRepository
import javax.inject.Inject

/**
 * Caso de uso para verificar si un contenido está en favoritos
 */
class IsFavoriteUseCase @Inject constructor(
    private val userRepository: UserRepository,
) {
    suspend operator fun invoke(contentId: String): Result<Boolean> {
        return try {
            if (contentId.isBlank()) {
                // This return leaves invoke at once, so the repository is never called for an
                // empty or whitespace-only ID.
                return Result.Error(IllegalArgumentException("ID de contenido no puede estar vacío"))
            }
            
            userRepository.isFavorite(contentId)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
