/*
 * Emits the stored channel id for each Preferences snapshot, and passes null downstream when the
 * key is absent.
 */
package com.brivetor.android.data.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for LastViewedChannel
 */
class LastViewedChannelFlowCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Null is forwarded unchanged, so a snapshot without the key still produces an emission.
        val channelId = value[UserPreferencesManager.LAST_VIEWED_CHANNEL_KEY]
        collector.emit(channelId)
    }
}
