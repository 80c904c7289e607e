/*
 * Loads the content sections from ContentRepository and returns its Result unchanged. An exception
 * thrown by the call is converted into Result.Error rather than passed to the caller.
 */
package com.brivetor.android.domain.usecase.content

import com.brivetor.android.domain.model.ContentSection
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.ContentRepository
import javax.inject.Inject

class GetContentSectionsUseCase @Inject constructor(
    private val contentRepository: ContentRepository
) {
    suspend operator fun invoke(): Result<List<ContentSection>> {
        return try {
            contentRepository.getContentSections()
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
