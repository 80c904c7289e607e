/*
 * Forwards the stored category for each Preferences snapshot it receives, or null when none is
 * set.
 */
package com.brivetor.android.data.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for LastSelectedCategory
 */
class LastSelectedCategoryFlowCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // No default is applied here, unlike the language, theme and quality collectors, so
        // consumers must handle null.
        val category = value[UserPreferencesManager.LAST_SELECTED_CATEGORY_KEY]
        collector.emit(category)
    }
}
