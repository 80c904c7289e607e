/*
 * Loads the details of one content item by id from ContentRepository and returns the repository's
 * Result directly. An exception thrown by the call becomes Result.Error.
 */
package com.brivetor.android.domain.usecase.content

import com.brivetor.android.domain.model.ContentDetails
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.ContentRepository
import javax.inject.Inject

class GetContentDetailsUseCase @Inject constructor(
    private val contentRepository: ContentRepository
) {
    suspend operator fun invoke(contentId: String): Result<ContentDetails> {
        return try {
            contentRepository.getContentDetails(contentId)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
