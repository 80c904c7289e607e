/*
 * Exposes the theme name as a Flow<String> by feeding upstream Preferences through a
 * ThemeFlowCollector.
 */
package com.brivetor.android.data.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow for Theme
 */
class ThemeFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    /**
     * A new wrapper collector is created for each collect call.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ThemeFlowCollector(collector))
    }
}
