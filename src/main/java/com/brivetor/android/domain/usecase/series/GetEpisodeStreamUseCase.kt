/*
 * Fetches stream information for one episode through the content repository and converts the
 * response into the domain Result. A successful status with a non-null body becomes Success. A
 * failed status or a null body becomes Error carrying the response message, and any thrown
 * exception becomes Error.
 */
package com.brivetor.android.domain.usecase.series

import com.brivetor.android.domain.model.EpisodeStream
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.ContentRepository
import javax.inject.Inject
import timber.log.Timber

/**
 * Use case for getting episode stream information
 */
class GetEpisodeStreamUseCase @Inject constructor(
    private val contentRepository: ContentRepository
) {
    suspend operator fun invoke(episodeId: String): Result<EpisodeStream> {
        return try {
            Timber.d("GetEpisodeStreamUseCase: Getting stream for episode $episodeId")

            val response = contentRepository.getEpisodeStream(episodeId)

            if (response.isSuccessful && response.body() != null) {
                val streamInfo = response.body()!!
                Timber.d("GetEpisodeStreamUseCase: Successfully got stream for ${streamInfo.title}")
                Result.Success(streamInfo)
            } else {
                val errorMessage = "Failed to get episode stream: ${response.message()}"
                Timber.e("GetEpisodeStreamUseCase: $errorMessage")
                Result.Error(Exception(errorMessage))
            }
        } catch (e: Exception) {
            val errorMessage = "Error getting episode stream: ${e.localizedMessage}"
            Timber.e(e, "GetEpisodeStreamUseCase: $errorMessage")
            // The original exception is returned, so the composed errorMessage reaches only the
            // log.
            Result.Error(e)
        }
    }
}
