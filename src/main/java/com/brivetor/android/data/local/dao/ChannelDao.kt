/*
 * Room access to cached live channels and their programme guide, two tables served by one DAO.
 * Inserts replace rows that have a matching primary key. The full-table reads return Flows that
 * re-emit when the table changes, and each clear method empties one table without touching the
 * other.
 */
package com.brivetor.android.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brivetor.android.data.local.entity.ChannelEntity
import com.brivetor.android.data.local.entity.EPGProgramEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ChannelDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllChannels(channels: List<ChannelEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChannel(channel: ChannelEntity)

    /**
     * Returns null when no channel has that id.
     */
    @Query("SELECT * FROM channels WHERE id = :channelId")
    suspend fun getChannelById(channelId: String): ChannelEntity?

    @Query("SELECT * FROM channels WHERE name LIKE '%' || :query || '%'")
    suspend fun searchChannels(query: String): List<ChannelEntity>

    @Query("SELECT * FROM channels")
    fun getAllChannels(): Flow<List<ChannelEntity>>

    @Query("DELETE FROM channels")
    suspend fun clearAllChannels()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllEPGPrograms(programs: List<EPGProgramEntity>)

    /**
     * Programmes come in ascending startTime order, and a channel with no rows emits an empty
     * list.
     */
    @Query("SELECT * FROM epg_programs WHERE channelId = :channelId ORDER BY startTime")
    fun getEPGForChannel(channelId: String): Flow<List<EPGProgramEntity>>

    @Query("DELETE FROM epg_programs")
    suspend fun clearAllEPG()
}
