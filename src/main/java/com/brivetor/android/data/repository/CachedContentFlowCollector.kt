/*
 * Converts each list emitted by the content entity flow into content items and forwards the result
 * to the wrapped collector.
 */
package com.brivetor.android.data.repository

import com.brivetor.android.data.local.entity.ContentEntity
import com.brivetor.android.data.mapper.toContentItemsFromEntity
import com.brivetor.android.domain.model.ContentItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that maps cached content entities to domain models.
 */
class CachedContentFlowCollector(
    private val downstream: FlowCollector<List<ContentItem>>
) : FlowCollector<List<ContentEntity>> {
    /**
     * There is one downstream emission per upstream list; empty lists are still converted and
     * forwarded rather than skipped.
     */
    override suspend fun emit(value: List<ContentEntity>) {
        downstream.emit(value.toContentItemsFromEntity())
    }
}
