package com.brivetor.android.data.repository

import com.brivetor.android.data.local.entity.ChannelEntity
import com.brivetor.android.domain.model.Channel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that maps cached channel entities to domain models.
 */
class CachedChannelsFlowCollector(
    private val downstream: FlowCollector<List<Channel>>
) : FlowCollector<List<ChannelEntity>> {
    /**
     * Maps each emitted batch in full; an empty entity list passes through as an empty channel
     * list.
     */
    override suspend fun emit(value: List<ChannelEntity>) {
        downstream.emit(value.map { it.toDomain() })
    }
}
