/*
 * Fetches up to limit items for a genre from ContentRepository and wraps thrown exceptions in
 * Result.Error. A blank genre is rejected before any repository call.
 */
package com.brivetor.android.domain.usecase.content

import com.brivetor.android.domain.model.ContentItem
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.ContentRepository
import javax.inject.Inject

class GetContentByGenreUseCase @Inject constructor(
    private val contentRepository: ContentRepository
) {
    suspend operator fun invoke(genre: String, limit: Int = 20): Result<List<ContentItem>> {
        return try {
            // isBlank also matches whitespace-only text such as "  ", so that input returns an
            // IllegalArgumentException error and never reaches the repository.
            if (genre.isBlank()) {
                return Result.Error(IllegalArgumentException("Genre cannot be empty"))
            }
            contentRepository.getContentByGenre(genre, limit)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
