/*
 * Passes the repository's preferences Flow through unchanged; emitted values may be null, and with
 * no error handling here, failures reach the collector.
 */
package com.brivetor.android.domain.usecase.user

import com.brivetor.android.domain.model.UserPreferences
import com.brivetor.android.domain.repository.UserRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class GetUserPreferencesUseCase @Inject constructor(
    private val userRepository: UserRepository
) {
    operator fun invoke(): Flow<UserPreferences?> {
        return userRepository.getUserPreferences()
    }
}
