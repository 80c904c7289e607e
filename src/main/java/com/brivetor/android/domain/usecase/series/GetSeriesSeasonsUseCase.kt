package com.brivetor.android.domain.usecase.series

import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.model.SeasonDetails
import com.brivetor.android.domain.repository.ContentRepository

import javax.inject.Inject

import timber.log.Timber

/**
 * Caso de uso para obtener información detallada sobre las temporadas de una serie
 */
class GetSeriesSeasonsUseCase @Inject constructor(
    private val contentRepository: ContentRepository
) {
    
    /**
     * Obtiene la información detallada de todas las temporadas
     * @param seriesId ID de la serie
     * @return Result que contiene la lista de temporadas o un error
     */
    suspend operator fun invoke(seriesId: String): Result<List<SeasonDetails>> {
        // Uses the domain Result (Success/Error), unlike GetSeriesDetailsUseCase, and takes
        // seriesId as a String passed through unchanged.
        return try {
            Timber.d("GetSeriesSeasonsUseCase: Getting seasons for series $seriesId")
            
            val response = contentRepository.getSeriesSeasons(seriesId)
            
            // A null body on a successful response counts as failure, but an empty list is still
            // Success.
            if (response.isSuccessful && response.body() != null) {
                val seasons = response.body()!!
                Timber.d("GetSeriesSeasonsUseCase: Successfully got ${seasons.size} seasons")
                Result.Success(seasons)
            } else {
                val errorMessage = "Failed to get series seasons: ${response.message()}"
                Timber.e("GetSeriesSeasonsUseCase: $errorMessage")
                Result.Error(Exception(errorMessage))
            }
        } catch (e: Exception) {
            val errorMessage = "Error getting series seasons: ${e.localizedMessage}"
            Timber.e(e, "GetSeriesSeasonsUseCase: $errorMessage")
            // The caught exception is wrapped as-is, so callers see its original type rather than
            // the message built above.
            Result.Error(e)
        }
    }
}
