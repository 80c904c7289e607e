/*
 * Maps each Preferences snapshot from the wrapped flow to whether this is the first launch,
 * treating a missing first-launch key as true.
 */
package com.brivetor.android.data.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Derived flow for first launch detection
 */
private class IsFirstLaunchFlow(
    private val flow: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Emits once for every upstream snapshot without removing repeats, so equal values can
        // reach the collector in a row.
        flow.collect { preferences ->
            val isFirst = preferences[UserPreferencesManager.FIRST_LAUNCH_KEY] ?: true
            collector.emit(isFirst)
        }
    }
}
