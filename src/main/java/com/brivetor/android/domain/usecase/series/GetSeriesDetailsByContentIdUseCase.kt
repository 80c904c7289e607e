/*
 * Resolves series details for a content ID in two repository calls: first the generic content
 * details, whose type decides the path, then, only for SERIES content, the series endpoint keyed
 * by the same content ID. The public method returns Kotlin's standard Result, so the domain Result
 * from the first call is translated: Error becomes a failure with its exception, and any other
 * variant becomes a generic failure. Non-series content yields a failure naming the type found,
 * and exceptions from either step end as a failure rather than propagating.
 */
package com.brivetor.android.domain.usecase.series

import com.brivetor.android.core.utils.logd
import com.brivetor.android.domain.model.ContentDetails
import com.brivetor.android.domain.model.ContentType
import com.brivetor.android.domain.model.Season
import com.brivetor.android.domain.model.SeriesContent
import com.brivetor.android.domain.model.SeriesDetails
import com.brivetor.android.domain.repository.ContentRepository
import com.brivetor.android.domain.usecase.content.GetContentDetailsUseCase
import javax.inject.Inject
import com.brivetor.android.domain.model.Result as DomainResult

/**
 * Use case to get series details by content ID
 */
class GetSeriesDetailsByContentIdUseCase @Inject constructor(
    private val contentRepository: ContentRepository,
    private val getContentDetailsUseCase: GetContentDetailsUseCase
) {
    suspend operator fun invoke(contentId: String): Result<SeriesDetails> {
        return try {
            logd("GetSeriesDetailsByContentIdUseCase: Getting series details for content ID $contentId")

            // First get the content details
            val contentResult = contentRepository.getContentDetails(contentId)
            
            // DomainResult is the app's own Result type, while the unqualified Result here and
            // below is kotlin.Result, built with success and failure.
            when (contentResult) {
                is DomainResult.Success -> {
                    val content = contentResult.data
                    logd("GetSeriesDetailsByContentIdUseCase: Content type is ${content.type}")
                    logd("GetSeriesDetailsByContentIdUseCase: Content title: '${content.title}'")
                    // The counts fall back to 0 when episodes or seasons are null, so this logging
                    // does not throw on missing lists.
                    logd("GetSeriesDetailsByContentIdUseCase: Content has ${content.episodes?.size ?: 0} episodes")
                    logd("GetSeriesDetailsByContentIdUseCase: Content has ${content.seasons?.size ?: 0} seasons")
                    
                    // Content of any type other than SERIES stops here with a failure; the first
                    // call's data is used only for this check and for logging.
                    when (content.type) {
                        ContentType.SERIES -> {
                            logd("GetSeriesDetailsByContentIdUseCase: Using regular series endpoint")
                            // Use getSeriesByContentId for regular series
                            getRegularSeriesDetails(contentId)
                        }
                        else -> {
                            logd("GetSeriesDetailsByContentIdUseCase: Content type ${content.type} is not SERIES")
                            Result.failure(Exception("Content is not a series type. Found: ${content.type}"))
                        }
                    }
                }
                is DomainResult.Error -> Result.failure(contentResult.exception)
                else -> Result.failure(Exception("Unexpected result type"))
            }
        } catch (e: Exception) {
            // Exceptions thrown while fetching content details land here; those from the second
            // call are already caught inside getRegularSeriesDetails.
            logd("GetSeriesDetailsByContentIdUseCase: Error getting series details: ${e.localizedMessage}")
            Result.failure(e)
        }
    }
    
    /**
     * Requests series details by the same content ID and maps the response: a successful status
     * with a non-null body becomes success, otherwise failure with the response message, and
     * exceptions become failure without being logged.
     */
    private suspend fun getRegularSeriesDetails(contentId: String): Result<SeriesDetails> {
        return try {
            // Use getSeriesByContentId to get actual series details
            val response = contentRepository.getSeriesByContentId(contentId)
            
            if (response.isSuccessful && response.body() != null) {
                val seriesDetails = response.body()!!
                logd("GetSeriesDetailsByContentIdUseCase: Successfully got series ${seriesDetails.content.title}")
                Result.success(seriesDetails)
            } else {
                val errorMessage = "Failed to get series details: ${response.message()}"
                logd("GetSeriesDetailsByContentIdUseCase: $errorMessage")
                Result.failure(Exception(errorMessage))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    private fun convertContentDetailsToSeriesDetails(contentDetails: ContentDetails): SeriesDetails {
        return SeriesDetails(
            id = contentDetails.id.toIntOrNull() ?: 0,
            content = SeriesContent(
                id = contentDetails.id.toIntOrNull() ?: 0,
                tmdbId = 0,
                title = contentDetails.title,
                description = contentDetails.description,
                imageUrl = contentDetails.imageUrl,
                categoryId = 0,
                year = contentDetails.year,
                createdAt = contentDetails.createdAt
            ),
            totalSeasons = 1,
            seasons = listOf(
                Season(
                    id = 1L,
                    seriesId = contentDetails.id.toLongOrNull() ?: 0,
                    seasonNumber = 1,
                    totalEpisodes = contentDetails.episodes?.size ?: 0,
                    episodes = contentDetails.episodes ?: emptyList(),
                    createdAt = contentDetails.createdAt
                )
            ),
            backdropUrl = contentDetails.backdropUrl,
            createdAt = contentDetails.createdAt
        )
    }
}
