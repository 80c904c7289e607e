/*
 * Turns each Preferences snapshot into the stored video quality string and emits it downstream.
 */
package com.brivetor.android.data.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for VideoQuality
 */
class VideoQualityFlowCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key yields "AUTO", and any other stored string passes through unchecked.
        val quality = value[UserPreferencesManager.VIDEO_QUALITY_KEY] ?: "AUTO"
        collector.emit(quality)
    }
}
