/*
 * Exposes the stored autoplay flag as a flow, reading true whenever the key has never been
 * written.
 */
package com.brivetor.android.data.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun autoplayMapping(flow: Flow<Preferences>): Flow<Boolean> =
    flow.map { preferences ->
        preferences[UserPreferencesManager.AUTOPLAY_KEY] ?: true
    }
