/*
 * Maps each Preferences snapshot to a theme string for the downstream collector.
 */
package com.brivetor.android.data.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for Theme
 */
class ThemeFlowCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Falls back to "dark" when no theme is stored, so downstream always gets a non-null
        // value.
        val theme = value[UserPreferencesManager.THEME_KEY] ?: "dark"
        collector.emit(theme)
    }
}
