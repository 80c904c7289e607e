/*
 * Reads the subtitles flag from each Preferences snapshot and forwards it.
 */
package com.brivetor.android.data.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for Subtitles
 */
class SubtitlesFlowCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset flag counts as false, so this emits false until true is stored.
        val subtitles = value[UserPreferencesManager.SUBTITLES_KEY] ?: false
        collector.emit(subtitles)
    }
}
