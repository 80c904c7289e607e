/*
 * Saves user preferences by passing the UserPreferences object straight to UserRepository with no
 * validation of its own. Any Exception from the call is returned as Result.Error rather than
 * thrown.
 */
package com.brivetor.android.domain.usecase.user

import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.model.UserPreferences
import com.brivetor.android.domain.repository.UserRepository
import javax.inject.Inject
import kotlin.Unit

/**
 * Caso de uso para actualizar preferencias del usuario
 */
class UpdateUserPreferencesUseCase @Inject constructor(
    private val userRepository: UserRepository,
) {
    suspend operator fun invoke(preferences: UserPreferences): Result<Unit> {
        return try {
            userRepository.updateUserPreferences(preferences)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
