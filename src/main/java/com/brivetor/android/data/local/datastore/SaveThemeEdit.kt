/*
 * Writes the given theme string unchanged under the theme key of the preferences being edited,
 * replacing earlier values.
 */
package com.brivetor.android.data.local.datastore

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Save theme edit functor
 */
private class SaveThemeEdit(private val theme: String) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[UserPreferencesManager.THEME_KEY] = theme
    }
}
