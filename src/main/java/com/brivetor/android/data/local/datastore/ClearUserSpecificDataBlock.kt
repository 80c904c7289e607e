/*
 * Supplies an edit block that sets only the first-launch flag back to true.
 */
package com.brivetor.android.data.local.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun clearUserSpecificDataBlock(): suspend (MutablePreferences) -> Unit = { preferences ->
    preferences[UserPreferencesManager.FIRST_LAUNCH_KEY] = true
}
