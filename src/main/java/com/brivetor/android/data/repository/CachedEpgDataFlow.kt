/*
 * Turns a flow of cached EPG program rows into a flow of optional EPG data for one channel,
 * handing the channel ID and repository to a fresh collector on every collect.
 */
package com.brivetor.android.data.repository

import com.brivetor.android.data.local.entity.EPGProgramEntity
import com.brivetor.android.domain.model.EPGData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow wrapper that maps cached EPG entities to a domain model.
 */
class CachedEpgDataFlow(
    private val upstream: Flow<List<EPGProgramEntity>>,
    private val channelId: String,
    private val repo: ChannelsRepositoryImpl
) : Flow<EPGData?> {
    override suspend fun collect(collector: FlowCollector<EPGData?>) {
        upstream.collect(CachedEpgDataFlowCollector(collector, channelId, repo))
    }
}
