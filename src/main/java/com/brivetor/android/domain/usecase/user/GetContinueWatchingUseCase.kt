/*
 * Returns the repository's continue-watching Flow unchanged, with no error handling applied here,
 * so failures during collection reach the collector.
 */
package com.brivetor.android.domain.usecase.user

import com.brivetor.android.domain.model.WatchHistoryItem
import com.brivetor.android.domain.repository.UserRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class GetContinueWatchingUseCase @Inject constructor(
    private val userRepository: UserRepository
) {
    operator fun invoke(): Flow<List<WatchHistoryItem>> {
        return userRepository.getContinueWatching()
    }
}
