/*
 * Removes one channel id from the favorites, which are kept as a single comma-separated string,
 * inside a Preferences edit.
 */
package com.brivetor.android.data.local.datastore

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Remove favorite edit functor
 */
private class RemoveFavoriteEdit(private val channelId: String) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        val existing = preferences[UserPreferencesManager.FAVORITES_KEY] ?: ""
        // A blank string would split into one empty entry, so it becomes an empty set; duplicate
        // ids collapse into one entry.
        val favorites = if (existing.isBlank()) mutableSetOf() else existing.split(",").toMutableSet()
        // Removing an id that is not present changes nothing: "a,b" minus "c" is written back as
        // "a,b".
        favorites.remove(channelId)
        preferences[UserPreferencesManager.FAVORITES_KEY] = favorites.joinToString(",")
    }
}
