/*
 * Forwards a popular-content query to the repository and returns its Result as is. Any thrown
 * exception becomes Result.Error.
 */
package com.brivetor.android.domain.usecase.content

import com.brivetor.android.domain.model.ContentItem
import com.brivetor.android.domain.model.ContentType
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.ContentRepository
import javax.inject.Inject

/**
 * Use case for getting popular content.
 */
class GetPopularContentUseCase @Inject constructor(
    private val contentRepository: ContentRepository
) {
    /**
     * A null type is forwarded as null rather than resolved here, and the limit defaults to 20, so
     * invoke() calls getPopularContent(null, 20).
     */
    suspend operator fun invoke(type: ContentType? = null, limit: Int = 20): Result<List<ContentItem>> {
        return try {
            contentRepository.getPopularContent(type, limit)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
