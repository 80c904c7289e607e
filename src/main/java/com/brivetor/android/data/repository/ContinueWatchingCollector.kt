/*
 * Converts each list of cached content into continue-watching items by pairing every entry with
 * its watch-history record from the repository's DAO. When a list arrives empty, it also starts a
 * background sync of watch history and emits the empty result without waiting.
 */
package com.brivetor.android.data.repository

import com.brivetor.android.data.local.entity.ContentEntity
import com.brivetor.android.data.mapper.toDomainModel
import com.brivetor.android.domain.model.WatchHistoryItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import timber.log.Timber

internal class ContinueWatchingCollector(
    private val collector: FlowCollector<List<WatchHistoryItem>>,
    private val repo: UserRepositoryImpl
) : FlowCollector<List<ContentEntity>> {
    override suspend fun emit(value: List<ContentEntity>) {
        if (value.isEmpty()) {
            Timber.d("Local continue watching empty, syncing from server...")
            // Sync in the background without waiting for the result
            CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                try {
                    repo.getWatchHistory()
                } catch (e: Exception) {
                    Timber.e(e, "Failed to auto-sync watch history")
                }
            }
        }

        // Entries without a history record are dropped, so three cached items with one missing
        // history emit two items.
        collector.emit(value.mapNotNull { content ->
            repo.contentDao.getWatchHistory(content.id)?.let { history ->
                WatchHistoryItem(
                    contentId = content.id,
                    content = content.toDomainModel(),
                    watchedAt = history.watchedAt,
                    progress = history.progress,
                    duration = history.duration
                )
            }
        })
    }
}
