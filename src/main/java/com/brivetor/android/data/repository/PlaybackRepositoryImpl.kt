/*
 * Serves playback progress by passing each call straight to the injected DAO, returning its
 * entities and flows unchanged with no mapping to domain models and no extra caching.
 */
package com.brivetor.android.data.repository

import com.brivetor.android.data.local.dao.PlaybackProgressDao
import com.brivetor.android.data.local.entity.PlaybackProgressEntity
import com.brivetor.android.domain.repository.PlaybackRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Repository implementation for playback progress
 */
class PlaybackRepositoryImpl @Inject constructor(
    private val playbackProgressDao: PlaybackProgressDao
) : PlaybackRepository {

    /**
     * Any conflict handling for an existing content ID is whatever the DAO defines.
     */
    override suspend fun saveProgress(progress: PlaybackProgressEntity) {
        playbackProgressDao.saveProgress(progress)
    }

    /**
     * This is a one-shot read; use getProgressFlow to observe later changes.
     */
    override suspend fun getProgress(contentId: String): PlaybackProgressEntity? {
        return playbackProgressDao.getProgress(contentId)
    }

    /**
     * The flow comes directly from the DAO, so when and how often it emits is decided there.
     */
    override fun getProgressFlow(contentId: String): Flow<PlaybackProgressEntity?> {
        return playbackProgressDao.getProgressFlow(contentId)
    }

    override fun getAllProgress(): Flow<List<PlaybackProgressEntity>> {
        return playbackProgressDao.getAllProgress()
    }

    override suspend fun deleteProgress(contentId: String) {
        playbackProgressDao.deleteProgress(contentId)
    }
}
