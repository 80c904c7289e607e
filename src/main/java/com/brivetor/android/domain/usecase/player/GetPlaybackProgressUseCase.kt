package com.brivetor.android.domain.usecase.player

import com.brivetor.android.data.local.entity.PlaybackProgressEntity
import com.brivetor.android.domain.repository.PlaybackRepository
import javax.inject.Inject

/**
 * Use case to get saved playback progress for a content item
 */
class GetPlaybackProgressUseCase @Inject constructor(
    private val repository: PlaybackRepository
) {
    /**
     * Nullable result: callers must handle a content item with no saved progress.
     */
    suspend operator fun invoke(contentId: String): PlaybackProgressEntity? {
        return repository.getProgress(contentId)
    }
}
