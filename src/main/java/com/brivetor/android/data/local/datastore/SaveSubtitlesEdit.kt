/*
 * Stores the given subtitles flag under the subtitles key of a Preferences edit, overwriting any
 * earlier value.
 */
package com.brivetor.android.data.local.datastore

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Save subtitles edit functor
 */
private class SaveSubtitlesEdit(private val enabled: Boolean) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[UserPreferencesManager.SUBTITLES_KEY] = enabled
    }
}
