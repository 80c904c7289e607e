/*
 * Passes a featured-content request straight to the repository and returns its Result unchanged.
 * Any exception the call throws comes back as Result.Error instead of propagating to the caller.
 */
package com.brivetor.android.domain.usecase.content

import com.brivetor.android.domain.model.ContentItem
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.ContentRepository
import javax.inject.Inject

/**
 * Use case for getting featured content.
 */
class GetFeaturedContentUseCase @Inject constructor(
    private val contentRepository: ContentRepository
) {
    /**
     * The limit defaults to 10 and is passed on unchecked, so a zero or negative value reaches the
     * repository as given.
     */
    suspend operator fun invoke(limit: Int = 10): Result<List<ContentItem>> {
        return try {
            contentRepository.getFeaturedContent(limit)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
