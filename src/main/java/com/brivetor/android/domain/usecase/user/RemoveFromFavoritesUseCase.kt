/*
 * Removes a content ID from favorites through UserRepository after checking that the ID is not
 * blank. Thrown exceptions come back as Result.Error instead of escaping.
 */
package com.brivetor.android.domain.usecase.user

import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.UserRepository
import javax.inject.Inject
import kotlin.Unit

/**
 * Caso de uso para remover de favoritos
 */
class RemoveFromFavoritesUseCase @Inject constructor(
    private val userRepository: UserRepository,
) {
    suspend operator fun invoke(contentId: String): Result<Unit> {
        return try {
            if (contentId.isBlank()) {
                return Result.Error(IllegalArgumentException("ID de contenido no puede estar vacío"))
            }
            
            userRepository.removeFromFavorites(contentId)
        } catch (e: Exception) {
            // The caught exception is wrapped as is, keeping its type and message.
            Result.Error(e)
        }
    }
}
