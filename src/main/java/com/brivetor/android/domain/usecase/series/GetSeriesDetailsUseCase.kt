/*
 * Fetches one series' details from ContentRepository and maps the response to Kotlin's Result,
 * logging each outcome; a successful response with a body becomes success, and anything else or a
 * thrown exception becomes failure.
 */
package com.brivetor.android.domain.usecase.series

import com.brivetor.android.core.utils.logd
import com.brivetor.android.domain.model.SeriesDetails
import com.brivetor.android.domain.repository.ContentRepository

import javax.inject.Inject

/**
 * Caso de uso para obtener detalles de serie
 */
class GetSeriesDetailsUseCase @Inject constructor(
    private val contentRepository: ContentRepository
) {
    
    /**
     * Obtiene los detalles completos de una serie
     * @param seriesId ID de la serie
     * @return Result que contiene SeriesDetails o un error
     */
    suspend operator fun invoke(seriesId: Int): Result<SeriesDetails> {
        return try {
            logd(this, "GetSeriesDetailsUseCase: Getting series details for ID $seriesId")
            
            val response = contentRepository.getSeriesDetails(seriesId)
            
            // A successful status with a null body still takes the failure branch, so the !! below
            // runs only after body() has returned a value.
            if (response.isSuccessful && response.body() != null) {
                val seriesDetails = response.body()!!
                logd(this, "GetSeriesDetailsUseCase: Successfully got series ${seriesDetails.content.title}")
                Result.success(seriesDetails)
            } else {
                // No exception exists on this path, so one is created from the response's message.
                val errorMessage = "Failed to get series details: ${response.message()}"
                logd(this, "GetSeriesDetailsUseCase: $errorMessage")
                Result.failure(Exception(errorMessage))
            }
        } catch (e: Exception) {
            val errorMessage = "Error getting series details: ${e.localizedMessage}"
            logd(this, "GetSeriesDetailsUseCase: $errorMessage")
            // The caught exception itself is returned; the message built above is only logged.
            Result.failure(e)
        }
    }
}
