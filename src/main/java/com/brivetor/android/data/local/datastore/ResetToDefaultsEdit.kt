/*
 * Writes fixed default values for the video quality, autoplay, subtitles, language, theme and grid
 * size keys into a Preferences edit.
 */
package com.brivetor.android.data.local.datastore

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Reset to defaults edit functor
 */
private class ResetToDefaultsEdit {
    suspend operator fun invoke(preferences: MutablePreferences) {
        // Keys not written here, such as favorites and the first-launch flag, keep whatever value
        // they already hold.
        preferences[UserPreferencesManager.VIDEO_QUALITY_KEY] = "AUTO"
        preferences[UserPreferencesManager.AUTOPLAY_KEY] = true
        preferences[UserPreferencesManager.SUBTITLES_KEY] = false
        preferences[UserPreferencesManager.LANGUAGE_KEY] = "es"
        preferences[UserPreferencesManager.THEME_KEY] = "dark"
        preferences[UserPreferencesManager.GRID_SIZE_KEY] = "medium"
    }
}
