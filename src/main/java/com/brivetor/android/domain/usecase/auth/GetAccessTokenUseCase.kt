/*
 * Exposes the auth repository's access-token flow, whose values may be null, as a callable use
 * case with no added logic.
 */
package com.brivetor.android.domain.usecase.auth

import com.brivetor.android.domain.repository.AuthRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetAccessTokenUseCase @Inject constructor(
    private val authRepository: AuthRepository
) {
    operator fun invoke(): Flow<String?> {
        return authRepository.getAccessToken()
    }
}
