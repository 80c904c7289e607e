/*
 * Fetches the user profile from UserRepository and returns that Result as is. Any Exception the
 * repository throws becomes Result.Error, so callers handle only Result values.
 */
package com.brivetor.android.domain.usecase.user

import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.model.UserProfile
import com.brivetor.android.domain.repository.UserRepository
import javax.inject.Inject

/**
 * Caso de uso para obtener el perfil del usuario
 */
class GetUserProfileUseCase @Inject constructor(
    private val userRepository: UserRepository,
) {
    suspend operator fun invoke(): Result<UserProfile> {
        return try {
            userRepository.getUserProfile()
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
