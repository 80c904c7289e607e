/*
 * Requests one page of a category's content from ContentRepository, forwarding every argument as
 * given and wrapping thrown exceptions in Result.Error.
 */
package com.brivetor.android.domain.usecase.content

import com.brivetor.android.domain.model.ContentPage
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.ContentRepository
import javax.inject.Inject

class GetContentByCategoryUseCase @Inject constructor(
    private val contentRepository: ContentRepository
) {
    /**
     * Calling with only categoryId asks for page 1 with up to 200 items and passes null for sort
     * and filter.
     */
    suspend operator fun invoke(
        categoryId: String,
        page: Int = 1,
        limit: Int = 200,
        sort: String? = null,
        filter: String? = null
    ): Result<ContentPage> {
        return try {
            contentRepository.getContentByCategory(categoryId, page, limit, sort, filter)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
