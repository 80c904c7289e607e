/*
 * Declares playback-progress storage keyed by content id; getProgress reads once and returns null
 * when nothing matches, while the Flow methods can be collected.
 */
package com.brivetor.android.domain.repository

import com.brivetor.android.data.local.entity.PlaybackProgressEntity
import kotlinx.coroutines.flow.Flow

interface PlaybackRepository {
    suspend fun saveProgress(progress: PlaybackProgressEntity)
    suspend fun getProgress(contentId: String): PlaybackProgressEntity?
    fun getProgressFlow(contentId: String): Flow<PlaybackProgressEntity?>
    fun getAllProgress(): Flow<List<PlaybackProgressEntity>>
    suspend fun deleteProgress(contentId: String)
}
