/*
 * Stores the last selected category in the preferences being edited.
 */
package com.brivetor.android.data.local.datastore

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Save last selected category edit functor
 */
private class SaveLastSelectedCategoryEdit(private val category: String?) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        // A null category is saved as an empty string, so the key is kept rather than removed.
        preferences[UserPreferencesManager.LAST_SELECTED_CATEGORY_KEY] = category ?: ""
    }
}
