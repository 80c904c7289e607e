/*
 * Rejects a blank search query before reaching the content repository and turns both that case and
 * any exception thrown while searching into Result.Error, so callers always get a Result back.
 */
package com.brivetor.android.domain.usecase.content

import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.model.SearchQuery
import com.brivetor.android.domain.model.SearchResult
import com.brivetor.android.domain.repository.ContentRepository
import javax.inject.Inject

/**
 * Use case for searching content
 */
class SearchContentUseCase @Inject constructor(
    private val contentRepository: ContentRepository
) {
    suspend operator fun invoke(searchQuery: SearchQuery): Result<SearchResult> {
        return try {
            // isBlank treats whitespace-only text as empty, so a query of "   " fails here and the
            // repository is never called.
            if (searchQuery.query.isBlank()) {
                Result.Error(IllegalArgumentException("Search query cannot be empty"))
            } else {
                contentRepository.searchContent(searchQuery)
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
