/*
 * Adapts a flow of cached content entities into a flow of content items: each collect call wraps
 * the given collector so every upstream list is converted before reaching it.
 */
package com.brivetor.android.data.repository

import com.brivetor.android.data.local.entity.ContentEntity
import com.brivetor.android.domain.model.ContentItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow wrapper that maps cached content entities to domain models.
 */
class CachedContentFlow(
    private val upstream: Flow<List<ContentEntity>>
) : Flow<List<ContentItem>> {
    override suspend fun collect(collector: FlowCollector<List<ContentItem>>) {
        upstream.collect(CachedContentFlowCollector(collector))
    }
}
