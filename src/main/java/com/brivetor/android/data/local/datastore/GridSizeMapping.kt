/*
 * Emits the stored grid size string on each preferences update and falls back to medium when it is
 * unset.
 */
package com.brivetor.android.data.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun gridSizeMapping(flow: Flow<Preferences>): Flow<String> =
    flow.map { preferences ->
        preferences[UserPreferencesManager.GRID_SIZE_KEY] ?: "medium"
    }
