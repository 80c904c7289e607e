/*
 * Room access to saved playback positions, looked up by contentId. saveProgress overwrites a row
 * with the same primary key. Both single-item reads return null for content that was never saved.
 */
package com.brivetor.android.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brivetor.android.data.local.entity.PlaybackProgressEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PlaybackProgressDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveProgress(progress: PlaybackProgressEntity)

    @Query("SELECT * FROM playback_progress WHERE contentId = :contentId")
    suspend fun getProgress(contentId: String): PlaybackProgressEntity?

    @Query("SELECT * FROM playback_progress WHERE contentId = :contentId")
    fun getProgressFlow(contentId: String): Flow<PlaybackProgressEntity?>

    /**
     * Newest timestamp first, for example 1700 before 1500.
     */
    @Query("SELECT * FROM playback_progress ORDER BY timestamp DESC")
    fun getAllProgress(): Flow<List<PlaybackProgressEntity>>

    @Query("DELETE FROM playback_progress WHERE contentId = :contentId")
    suspend fun deleteProgress(contentId: String)
}
