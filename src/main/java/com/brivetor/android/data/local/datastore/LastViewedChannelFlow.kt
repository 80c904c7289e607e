/*
 * Turns the upstream Preferences flow into a nullable channel-id flow, with the mapping done in
 * LastViewedChannelFlowCollector.
 */
package com.brivetor.android.data.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow for LastViewedChannel
 */
class LastViewedChannelFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    /**
     * Returns only when the upstream collection ends, and exceptions from upstream or downstream
     * propagate to the caller.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(LastViewedChannelFlowCollector(collector))
    }
}
