/*
 * Exposes the stored language as a Flow<String> by handing each upstream Preferences snapshot to a
 * LanguageFlowCollector, which does the mapping.
 */
package com.brivetor.android.data.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow for Language
 */
class LanguageFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    /**
     * Each call starts its own upstream collection.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(LanguageFlowCollector(collector))
    }
}
