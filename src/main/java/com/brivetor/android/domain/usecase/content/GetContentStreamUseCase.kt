/*
 * Fetches a content item's stream from ContentRepository, which returns a response object with a
 * success flag and a body rather than a Result. The use case maps that response to a Result and
 * logs each outcome with Timber.
 */
package com.brivetor.android.domain.usecase.content

import com.brivetor.android.domain.model.ContentStream
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.ContentRepository
import javax.inject.Inject
import timber.log.Timber

class GetContentStreamUseCase @Inject constructor(
    private val contentRepository: ContentRepository
) {
    suspend operator fun invoke(contentId: String): Result<ContentStream> {
        return try {
            Timber.d("GetContentStreamUseCase: Getting stream for content $contentId")
            val response = contentRepository.getContentStream(contentId)
            // Success requires both a successful status and a non-null body. A successful response
            // with a null body still becomes Result.Error carrying the response message.
            if (response.isSuccessful && response.body() != null) {
                val contentStream = response.body()!!
                Timber.d("GetContentStreamUseCase: Successfully got stream for ${contentStream.title}")
                Result.Success(contentStream)
            } else {
                val errorMessage = "Failed to get content stream: ${response.message()}"
                Timber.e("GetContentStreamUseCase: $errorMessage")
                Result.Error(Exception(errorMessage))
            }
        } catch (e: Exception) {
            val errorMessage = "Error getting content stream: ${e.localizedMessage}"
            Timber.e(e, "GetContentStreamUseCase: $errorMessage")
            // Unlike the unsuccessful-response branch, this returns the caught exception itself
            // rather than a new one built from the logged message.
            Result.Error(e)
        }
    }
}
