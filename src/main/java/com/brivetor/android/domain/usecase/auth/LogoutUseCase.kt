package com.brivetor.android.domain.usecase.auth

import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.AuthRepository
import javax.inject.Inject

class LogoutUseCase @Inject constructor(
    private val authRepository: AuthRepository
) {
    suspend operator fun invoke(): Result<Unit> {
        return try {
            // Local auth data is cleared on both paths, so the user is signed out locally even if
            // the remote logout fails.
            val result = authRepository.logout()
            
            // Clear all local auth data regardless of remote response
            authRepository.clearAuthData()
            
            result
        } catch (e: Exception) {
            // Even if remote logout fails, clear local data
            authRepository.clearAuthData()
            Result.Error(e)
        }
    }
}
