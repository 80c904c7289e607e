/*
 * Writes the given language string as it is under the language key of the preferences being
 * edited, replacing earlier values.
 */
package com.brivetor.android.data.local.datastore

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Save language edit functor
 */
private class SaveLanguageEdit(private val language: String) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[UserPreferencesManager.LANGUAGE_KEY] = language
    }
}
