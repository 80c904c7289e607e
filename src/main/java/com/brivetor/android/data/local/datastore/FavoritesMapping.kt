/*
 * Reads the comma-joined favorites string as a set of channel ids on each preferences emission.
 */
package com.brivetor.android.data.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun favoritesMapping(flow: Flow<Preferences>): Flow<Set<String>> =
    flow.map { preferences ->
        val favoritesString = preferences[UserPreferencesManager.FAVORITES_KEY] ?: ""
        if (favoritesString.isBlank()) {
            emptySet()
        } else {
            // Blank pieces are dropped, so a stored value of "a,,b" yields {a, b}.
            favoritesString.split(",").filter { it.isNotBlank() }.toSet()
        }
    }
