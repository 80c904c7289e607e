/*
 * Fetches the category list from ContentRepository and returns the repository's Result unchanged.
 * An exception thrown during the call is caught and returned as Result.Error instead of
 * propagating.
 */
package com.brivetor.android.domain.usecase.content

import com.brivetor.android.domain.model.Category
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.ContentRepository
import javax.inject.Inject

class GetCategoriesUseCase @Inject constructor(
    private val contentRepository: ContentRepository
) {
    suspend operator fun invoke(): Result<List<Category>> {
        return try {
            contentRepository.getCategories()
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
