package com.brivetor.android.domain.usecase.content

import com.brivetor.android.domain.model.ContentItem
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.ContentRepository
import javax.inject.Inject
import timber.log.Timber

/**
 * Use case to get Live TV channels from the backend API
 * Fetches IPTV channels directly from the backend API
 */
class GetLiveTVChannelsUseCase @Inject constructor(
    private val contentRepository: ContentRepository
) {

    suspend operator fun invoke(): Result<List<ContentItem>> {
        return try {
            Timber.d("GetLiveTVChannelsUseCase: ===== FETCHING LIVE TV CHANNELS FROM BACKEND =====")
            
            // Fetch channels from backend API
            val response = contentRepository.getTvChannels()
            
            // A failed response or null body is returned as an error, so callers can tell it
            // apart from a backend that has no channels.
            val channels = if (response.isSuccessful && response.body() != null) {
                val backendChannels = response.body()!!
                Timber.d("GetLiveTVChannelsUseCase: Successfully fetched ${backendChannels.size} channels from backend")
                backendChannels
            } else {
                Timber.e("GetLiveTVChannelsUseCase: Failed to fetch channels from backend - Response: ${response.code()}, Message: ${response.message()}")
                return Result.Error(Exception("Failed to fetch Live TV channels: ${response.code()} ${response.message()}"))
            }
            
            Timber.d("GetLiveTVChannelsUseCase: ===== RETURNING ${channels.size} CHANNELS FROM BACKEND =====")
            Result.Success(channels)
        } catch (e: Exception) {
            val errorMessage = "Error getting Live TV channels: ${e.localizedMessage}"
            Timber.e(e, "GetLiveTVChannelsUseCase: ===== EXCEPTION OCCURRED =====")
            Timber.e("GetLiveTVChannelsUseCase: Exception message: ${e.message}")
            Timber.e("GetLiveTVChannelsUseCase: Exception type: ${e.javaClass.simpleName}")
            // Only exceptions thrown while fetching reach this branch. The original exception is
            // returned rather than the built message.
            Result.Error(e)
        }
    }
}
