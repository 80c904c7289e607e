package com.brivetor.android.domain.usecase.player

import com.brivetor.android.data.local.entity.PlaybackProgressEntity
import com.brivetor.android.domain.repository.PlaybackRepository
import javax.inject.Inject

/**
 * Use case to save playback progress
 */
class SavePlaybackProgressUseCase @Inject constructor(
    private val repository: PlaybackRepository
) {
    /**
     * Writes nothing when position or duration is zero or negative, so earlier saved progress
     * stays untouched.
     */
    suspend operator fun invoke(
        contentId: String, 
        position: Long, 
        duration: Long,
        title: String? = null,
        imageUrl: String? = null
    ) {
        // Only save progress if we have meaningful data
        if (position > 0 && duration > 0) {
            // timestamp is stamped at save time, in epoch milliseconds.
            repository.saveProgress(
                PlaybackProgressEntity(
                    contentId = contentId,
                    position = position,
                    duration = duration,
                    timestamp = System.currentTimeMillis(),
                    title = title,
                    imageUrl = imageUrl
                )
            )
        }
    }
}
