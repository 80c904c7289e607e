/*
 * Maps each Preferences snapshot to a language string and passes it downstream, giving one
 * emission per snapshot.
 */
package com.brivetor.android.data.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for Language
 */
class LanguageFlowCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key yields "es", so collectors never receive null.
        val language = value[UserPreferencesManager.LANGUAGE_KEY] ?: "es"
        collector.emit(language)
    }
}
