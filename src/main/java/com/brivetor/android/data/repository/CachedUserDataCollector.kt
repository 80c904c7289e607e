/*
 * Maps each cached user entity emitted upstream to a domain profile and forwards it to the wrapped
 * collector.
 */
package com.brivetor.android.data.repository

import com.brivetor.android.data.local.entity.UserEntity
import com.brivetor.android.data.mapper.toDomainModel
import com.brivetor.android.domain.model.UserProfile
import kotlinx.coroutines.flow.FlowCollector

internal class CachedUserDataCollector(
    private val collector: FlowCollector<UserProfile?>
) : FlowCollector<UserEntity?> {
    override suspend fun emit(value: UserEntity?) {
        // A null entity is forwarded as null.
        collector.emit(value?.toDomainModel())
    }
}
