/*
 * Asks the repository for recently added content and returns its Result unchanged. Exceptions
 * thrown by the call come back as Result.Error.
 */
package com.brivetor.android.domain.usecase.content

import com.brivetor.android.domain.model.ContentItem
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.ContentRepository
import javax.inject.Inject

/**
 * Use case for getting recently added content.
 */
class GetRecentlyAddedUseCase @Inject constructor(
    private val contentRepository: ContentRepository
) {
    /**
     * With no argument the limit is 20, so invoke() calls getRecentlyAdded(20); the value is not
     * checked here.
     */
    suspend operator fun invoke(limit: Int = 20): Result<List<ContentItem>> {
        return try {
            contentRepository.getRecentlyAdded(limit)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
