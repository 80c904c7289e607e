/*
 * Exposes a user-entity flow as a profile flow by collecting the source through a
 * CachedUserDataCollector for each subscriber.
 */
package com.brivetor.android.data.repository

import com.brivetor.android.data.local.entity.UserEntity
import com.brivetor.android.domain.model.UserProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CachedUserDataFlow(
    private val source: Flow<UserEntity?>
) : Flow<UserProfile?> {
    override suspend fun collect(collector: FlowCollector<UserProfile?>) {
        source.collect(CachedUserDataCollector(collector))
    }
}
