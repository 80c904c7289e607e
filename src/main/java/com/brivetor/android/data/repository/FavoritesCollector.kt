/*
 * Maps each emitted list of cached content to favorite items, one per entry in the same order, and
 * forwards the list downstream.
 */
package com.brivetor.android.data.repository

import com.brivetor.android.data.local.entity.ContentEntity
import com.brivetor.android.data.mapper.toDomainModel
import com.brivetor.android.domain.model.FavoriteItem
import kotlinx.coroutines.flow.FlowCollector

internal class FavoritesCollector(
    private val collector: FlowCollector<List<FavoriteItem>>
) : FlowCollector<List<ContentEntity>> {
    override suspend fun emit(value: List<ContentEntity>) {
        collector.emit(value.map { content ->
            FavoriteItem(
                contentId = content.id,
                content = content.toDomainModel(),
                addedAt = System.currentTimeMillis().toString()
            )
        })
    }
}
