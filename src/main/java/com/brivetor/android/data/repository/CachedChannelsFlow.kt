/*
 * Adapts a flow of cached channel entities into a flow of domain channels: every collect wraps the
 * caller's collector in a mapping collector, so conversion runs on each upstream emission.
 */
package com.brivetor.android.data.repository

import com.brivetor.android.data.local.entity.ChannelEntity
import com.brivetor.android.domain.model.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow wrapper that maps cached channel entities to domain models.
 */
class CachedChannelsFlow(
    private val upstream: Flow<List<ChannelEntity>>
) : Flow<List<Channel>> {
    override suspend fun collect(collector: FlowCollector<List<Channel>>) {
        upstream.collect(CachedChannelsFlowCollector(collector))
    }
}
