/*
 * Requests fresh tokens from the auth repository and stores them only when the refresh succeeds,
 * returning the repository's result either way.
 */
package com.brivetor.android.domain.usecase.auth

import com.brivetor.android.domain.model.AuthTokens
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.AuthRepository
import javax.inject.Inject

class RefreshTokenUseCase @Inject constructor(
    private val authRepository: AuthRepository
) {
    suspend operator fun invoke(): Result<AuthTokens> {
        return try {
            val result = authRepository.refreshToken()
            
            if (result is Result.Success) {
                authRepository.saveTokens(result.data)
            }
            
            result
        } catch (e: Exception) {
            // Exceptions from refreshing or saving both surface as an error result.
            Result.Error(e)
        }
    }
}
