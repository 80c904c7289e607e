/*
 * Loads the episode list for one season through the content repository and maps the response into
 * the domain Result. A successful non-null body becomes Success, anything else becomes Error with
 * the response message, and any thrown exception becomes Error.
 */
package com.brivetor.android.domain.usecase.series

import com.brivetor.android.domain.model.EpisodeDetails
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.ContentRepository
import javax.inject.Inject
import timber.log.Timber

/**
 * Use case for getting season episodes
 */
class GetSeasonEpisodesUseCase @Inject constructor(
    private val contentRepository: ContentRepository
) {
    suspend operator fun invoke(seasonId: String): Result<List<EpisodeDetails>> {
        return try {
            Timber.d("GetSeasonEpisodesUseCase: Getting episodes for season $seasonId")

            val response = contentRepository.getSeasonEpisodes(seasonId)

            // Both checks are needed because a successful status can still carry a null body, and
            // the !! below relies on this test; an empty list still counts as success.
            if (response.isSuccessful && response.body() != null) {
                val episodes = response.body()!!
                Timber.d("GetSeasonEpisodesUseCase: Successfully got ${episodes.size} episodes")
                Result.Success(episodes)
            } else {
                val errorMessage = "Failed to get season episodes: ${response.message()}"
                Timber.e("GetSeasonEpisodesUseCase: $errorMessage")
                Result.Error(Exception(errorMessage))
            }
        } catch (e: Exception) {
            val errorMessage = "Error getting season episodes: ${e.localizedMessage}"
            Timber.e(e, "GetSeasonEpisodesUseCase: $errorMessage")
            Result.Error(e)
        }
    }
}
