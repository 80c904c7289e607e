package com.brivetor.android.domain.usecase.content

import com.brivetor.android.domain.model.ContentItem
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.ContentRepository
import javax.inject.Inject
import timber.log.Timber

/**
 * Use case to fetch live TV channels filtered by category.
 * Takes a category code and fetches channels matching that category.
 */
class GetLiveTVChannelsByCategoryUseCase @Inject constructor(
    private val contentRepository: ContentRepository
) {
    /**
     * Fetches IPTV channels filtered by category.
     *
     * @param channelCategory The IPTV channel category code.
     *                        Set to null or blank to fetch all channels.
     *
     * @return Result containing a list of channels in the specified category.
     */
    suspend operator fun invoke(channelCategory: String?): Result<List<ContentItem>> {
        return try {
            // isNullOrBlank also matches whitespace-only codes such as " ", so they fetch every
            // channel instead of filtering.
            val response = if (channelCategory.isNullOrBlank()) {
                // Fetch all channels when category is null or blank
                contentRepository.getTvChannels()
            } else {
                // Fetch channels filtered by category
                contentRepository.getTvChannelsByCategory(channelCategory)
            }
            
            // A successful response with a null body is treated as a failure. An empty list still
            // counts as success.
            if (response.isSuccessful && response.body() != null) {
                val channels = response.body()!!
                // "ALL" is logged only for null; a blank code is logged as given.
                Timber.d("Fetched ${channels.size} channels (category=${channelCategory ?: "ALL"})")
                Result.Success(channels)
            } else {
                // Only the response message is kept here. The HTTP status code is not included.
                Result.Error(
                    exception = Exception("Failed to fetch channels: ${response.message()}")
                )
            }
        } catch (e: Exception) {
            Result.Error(exception = e)
        }
    }
}
