/*
 * Exposes the auth repository's authentication-state flow as a callable use case, adding no logic
 * of its own.
 */
package com.brivetor.android.domain.usecase.auth

import com.brivetor.android.domain.repository.AuthRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class IsAuthenticatedUseCase @Inject constructor(
    private val authRepository: AuthRepository
) {
    operator fun invoke(): Flow<Boolean> {
        return authRepository.isAuthenticated()
    }
}
