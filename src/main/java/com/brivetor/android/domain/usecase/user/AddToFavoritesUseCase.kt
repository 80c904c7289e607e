/*
 * Adds content to the user's favorites after rejecting a blank ID, returning the repository's
 * Result or an Error that wraps any thrown exception.
 */
package com.brivetor.android.domain.usecase.user

import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.UserRepository

import javax.inject.Inject

class AddToFavoritesUseCase @Inject constructor(
    private val userRepository: UserRepository
) {
    suspend operator fun invoke(contentId: String): Result<Unit> {
        return try {
            // Blank covers empty and whitespace-only IDs, and the repository is not called for
            // them.
            if (contentId.isBlank()) {
                return Result.Error(IllegalArgumentException("ID de contenido no puede estar vacío"))
            }
            
            userRepository.addToFavorites(contentId)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
