/*
 * Presents the subtitles setting as a Flow<Boolean> by routing upstream Preferences through a
 * SubtitlesFlowCollector.
 */
package com.brivetor.android.data.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow for Subtitles
 */
class SubtitlesFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    /**
     * Each call collects upstream afresh with a new wrapper.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SubtitlesFlowCollector(collector))
    }
}
