/*
 * Builds an edit block that adds one channel id to the comma-joined favorites string, keeping each
 * id at most once.
 */
package com.brivetor.android.data.local.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun addFavoriteBlock(channelId: String): suspend (MutablePreferences) -> Unit = { preferences ->
    val current = preferences[UserPreferencesManager.FAVORITES_KEY] ?: ""
    val favorites = if (current.isBlank()) {
        // A blank value must not split into a set holding one empty string.
        mutableSetOf<String>()
    } else {
        current.split(",").toMutableSet()
    }

    favorites.add(channelId)
    preferences[UserPreferencesManager.FAVORITES_KEY] = favorites.joinToString(",")
}
