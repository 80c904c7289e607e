/*
 * Stores the id of the last viewed channel in the preferences being edited.
 */
package com.brivetor.android.data.local.datastore

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Save last viewed channel edit functor
 */
private class SaveLastViewedChannelEdit(private val channelId: String?) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        // A null id is saved as an empty string, so the key is kept rather than removed.
        preferences[UserPreferencesManager.LAST_VIEWED_CHANNEL_KEY] = channelId ?: ""
    }
}
