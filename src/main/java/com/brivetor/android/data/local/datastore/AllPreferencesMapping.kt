/*
 * Turns each emitted Preferences snapshot into one UserPreferences value and fills every unset key
 * with a fixed default.
 */
package com.brivetor.android.data.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Each key falls back on its own, so an empty store yields quality AUTO, autoplay on, subtitles
 * off, language es, theme dark and grid size medium.
 */
internal fun allPreferencesMapping(flow: Flow<Preferences>): Flow<UserPreferencesManager.UserPreferences> =
    flow.map { preferences ->
        UserPreferencesManager.UserPreferences(
            videoQuality = preferences[UserPreferencesManager.VIDEO_QUALITY_KEY] ?: "AUTO",
            autoplay = preferences[UserPreferencesManager.AUTOPLAY_KEY] ?: true,
            subtitles = preferences[UserPreferencesManager.SUBTITLES_KEY] ?: false,
            language = preferences[UserPreferencesManager.LANGUAGE_KEY] ?: "es",
            theme = preferences[UserPreferencesManager.THEME_KEY] ?: "dark",
            gridSize = preferences[UserPreferencesManager.GRID_SIZE_KEY] ?: "medium"
        )
    }
