/*
 * Room access to cached content, categories, favourites and watch history. Favourite and history
 * rows refer to content only through contentId and the inner joins in the two Flow queries. A
 * favourite or history entry whose content row is missing therefore drops out of those lists
 * without being deleted.
 */
package com.brivetor.android.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brivetor.android.data.local.entity.CategoryEntity
import com.brivetor.android.data.local.entity.ContentEntity
import com.brivetor.android.data.local.entity.FavoriteEntity
import com.brivetor.android.data.local.entity.WatchHistoryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ContentDao {
    /**
     * REPLACE overwrites an item with the same id, so re-syncing updates rows in place. Items
     * absent from the new list stay until clearAllContent.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllContent(content: List<ContentEntity>)

    @Query("SELECT * FROM content")
    fun getAllContent(): Flow<List<ContentEntity>>

    /**
     * Leaves favourites and history in place, but their joins return nothing until content is
     * cached again.
     */
    @Query("DELETE FROM content")
    suspend fun clearAllContent()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllCategories(categories: List<CategoryEntity>)

    @Query("SELECT * FROM categories")
    fun getAllCategories(): Flow<List<CategoryEntity>>

    @Query("DELETE FROM categories")
    suspend fun clearAllCategories()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFavorite(favorite: FavoriteEntity)

    /**
     * Removes every favourite row for that contentId and does nothing if there is none.
     */
    @Query("DELETE FROM favorites WHERE contentId = :contentId")
    suspend fun deleteFavoriteByContentId(contentId: String)

    /**
     * Returns null when the item is not a favourite.
     */
    @Query("SELECT * FROM favorites WHERE contentId = :contentId")
    suspend fun getFavorite(contentId: String): FavoriteEntity?

    /** Cached content that is a favourite, most recently added first. */
    @Query("SELECT content.* FROM content INNER JOIN favorites ON favorites.contentId = content.id ORDER BY favorites.syncedAt DESC")
    fun getFavoriteContent(): Flow<List<ContentEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWatchHistory(history: WatchHistoryEntity)

    /**
     * Returns null when the item has no history row.
     */
    @Query("SELECT * FROM watch_history WHERE contentId = :contentId")
    suspend fun getWatchHistory(contentId: String): WatchHistoryEntity?

    @Query("DELETE FROM watch_history")
    suspend fun clearAllWatchHistory()

    /** Cached content with a watch history row, most recently watched first. */
    @Query("SELECT content.* FROM content INNER JOIN watch_history ON watch_history.contentId = content.id ORDER BY watch_history.lastUpdated DESC")
    fun getContinueWatchingContent(): Flow<List<ContentEntity>>
}
