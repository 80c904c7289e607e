/*
 * Writes the given grid size string unchanged into the preferences being edited, without checking
 * it against any set of sizes.
 */
package com.brivetor.android.data.local.datastore

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Save grid size edit functor
 */
private class SaveGridSizeEdit(private val size: String) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[UserPreferencesManager.GRID_SIZE_KEY] = size
    }
}
