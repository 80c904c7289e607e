package com.brivetor.android.domain.usecase.content

import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.ContentRepository
import javax.inject.Inject
import timber.log.Timber

/**
 * Use case to fetch IPTV channel categories from backend.
 */
class GetTvChannelCategoriesUseCase @Inject constructor(
    private val contentRepository: ContentRepository
) {
    /**
     * Fetches list of IPTV channel categories.
     *
     * @return Result containing a list of category codes.
     */
    suspend operator fun invoke(): Result<List<String>> {
        return try {
            val response = contentRepository.getTvChannelCategories()
            
            // A null body is reported as an error even when the request succeeded. An empty
            // category list is returned as Success.
            if (response.isSuccessful && response.body() != null) {
                val categories = response.body()!!
                Timber.d("Fetched ${categories.size} TV channel categories")
                Result.Success(categories)
            } else {
                // The error carries only the response message, not the HTTP status code.
                Result.Error(
                    exception = Exception("Failed to fetch categories: ${response.message()}")
                )
            }
        } catch (e: Exception) {
            Result.Error(exception = e)
        }
    }
}
