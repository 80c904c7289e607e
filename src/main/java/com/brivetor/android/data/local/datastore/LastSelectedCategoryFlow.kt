/*
 * Exposes the last selected category as a nullable string flow by wrapping each upstream
 * collection in a LastSelectedCategoryFlowCollector.
 */
package com.brivetor.android.data.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow for LastSelectedCategory
 */
class LastSelectedCategoryFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    /**
     * The downstream collector only sees values after the wrapper maps them.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(LastSelectedCategoryFlowCollector(collector))
    }
}
