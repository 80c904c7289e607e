/*
 * Translates preference snapshots from the datastore manager into domain preferences, copying
 * fields across and forwarding one result per emission.
 */
package com.brivetor.android.data.repository

import com.brivetor.android.data.local.datastore.UserPreferencesManager
import com.brivetor.android.domain.model.UserPreferences
import com.brivetor.android.domain.model.VideoQuality
import kotlinx.coroutines.flow.FlowCollector

internal class UserPreferencesCollector(
    private val collector: FlowCollector<UserPreferences>
) : FlowCollector<UserPreferencesManager.UserPreferences> {
    override suspend fun emit(value: UserPreferencesManager.UserPreferences) {
        collector.emit(
            UserPreferences(
                language = value.language,
                autoplay = value.autoplay,
                quality = VideoQuality.valueOf(value.videoQuality.uppercase()),
                subtitles = value.subtitles
            )
        )
    }
}
