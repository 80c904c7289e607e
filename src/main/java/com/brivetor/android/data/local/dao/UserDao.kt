/*
 * Room access to the cached user profile. Reads return only the row with the latest lastUpdated,
 * so older rows stay but are hidden. clearUserProfile removes all rows, after which the Flow emits
 * null.
 */
package com.brivetor.android.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brivetor.android.data.local.entity.UserEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUser(user: UserEntity)

    @Query("SELECT * FROM users ORDER BY lastUpdated DESC LIMIT 1")
    fun getUserProfile(): Flow<UserEntity?>

    @Query("DELETE FROM users")
    suspend fun clearUserProfile()
}
