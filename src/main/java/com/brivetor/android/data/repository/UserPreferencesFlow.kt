/*
 * Presents the datastore's preference flow as a domain preference flow, mapping every emission
 * through a UserPreferencesCollector when collected.
 */
package com.brivetor.android.data.repository

import com.brivetor.android.data.local.datastore.UserPreferencesManager
import com.brivetor.android.domain.model.UserPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UserPreferencesFlow(
    private val source: Flow<UserPreferencesManager.UserPreferences>
) : Flow<UserPreferences> {
    override suspend fun collect(collector: FlowCollector<UserPreferences>) {
        source.collect(UserPreferencesCollector(collector))
    }
}
