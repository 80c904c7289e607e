/*
 * Wraps a content-list flow so that each collection passes its emissions through a
 * ContinueWatchingCollector, which uses the repository for history lookups and background syncing.
 */
package com.brivetor.android.data.repository

import com.brivetor.android.data.local.entity.ContentEntity
import com.brivetor.android.domain.model.WatchHistoryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ContinueWatchingFlow(
    private val source: Flow<List<ContentEntity>>,
    private val repo: UserRepositoryImpl
) : Flow<List<WatchHistoryItem>> {
    override suspend fun collect(collector: FlowCollector<List<WatchHistoryItem>>) {
        source.collect(ContinueWatchingCollector(collector, repo))
    }
}
