/*
 * Stores the given autoplay flag under the autoplay key of a Preferences edit, overwriting any
 * earlier value.
 */
package com.brivetor.android.data.local.datastore

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Save autoplay edit functor
 */
private class SaveAutoplayEdit(private val enabled: Boolean) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[UserPreferencesManager.AUTOPLAY_KEY] = enabled
    }
}
