/*
 * Exposes a content-list flow as a favorites flow by collecting the source through a
 * FavoritesCollector for each subscriber.
 */
package com.brivetor.android.data.repository

import com.brivetor.android.data.local.entity.ContentEntity
import com.brivetor.android.domain.model.FavoriteItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FavoritesFlow(
    private val source: Flow<List<ContentEntity>>
) : Flow<List<FavoriteItem>> {
    override suspend fun collect(collector: FlowCollector<List<FavoriteItem>>) {
        source.collect(FavoritesCollector(collector))
    }
}
