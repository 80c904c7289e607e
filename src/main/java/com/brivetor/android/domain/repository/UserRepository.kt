/*
 * Declares profile, device, favorite and watch-history operations. Remote calls return one Result
 * each, while a cached profile, preferences, favorites and continue-watching lists are exposed as
 * Flows that callers collect. cacheUserData writes the profile that getCachedUserData reads.
 */
package com.brivetor.android.domain.repository

import com.brivetor.android.domain.model.DeviceInfo
import com.brivetor.android.domain.model.FavoriteItem
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.model.UserPreferences
import com.brivetor.android.domain.model.UserProfile
import com.brivetor.android.domain.model.WatchHistoryItem
import com.brivetor.android.domain.model.WatchProgress
import kotlinx.coroutines.flow.Flow

interface UserRepository {
    suspend fun getUserProfile(): Result<UserProfile>
    suspend fun updateUserProfile(profile: UserProfile): Result<UserProfile>
    /**
     * Returns Unit instead of the stored preferences; the Flow from getUserPreferences carries
     * them.
     */
    suspend fun updateUserPreferences(preferences: UserPreferences): Result<Unit>

    suspend fun getUserDevices(): Result<List<DeviceInfo>>
    suspend fun removeDevice(deviceId: String): Result<Unit>
    suspend fun updateDeviceName(deviceId: String, name: String): Result<Unit>

    suspend fun getFavorites(): Result<List<FavoriteItem>>
    suspend fun addToFavorites(contentId: String): Result<Unit>
    suspend fun removeFromFavorites(contentId: String): Result<Unit>
    /**
     * A failed check comes back as a failed Result, which is separate from a successful false.
     */
    suspend fun isFavorite(contentId: String): Result<Boolean>

    suspend fun getWatchHistory(): Result<List<WatchHistoryItem>>
    /**
     * progress is a Float and duration a Long, so they are passed as separate values of different
     * types.
     */
    suspend fun updateWatchProgress(contentId: String, progress: Float, duration: Long): Result<Unit>
    /**
     * A null WatchProgress inside a successful Result is separate from a failed lookup.
     */
    suspend fun getWatchProgress(contentId: String): Result<WatchProgress?>
    suspend fun clearWatchHistory(): Result<Unit>

    suspend fun cacheUserData(profile: UserProfile): Result<Unit>
    fun getCachedUserData(): Flow<UserProfile?>
    suspend fun clearUserCache(): Result<Unit>

    fun getUserPreferences(): Flow<UserPreferences?>
    fun getFavoritesFlow(): Flow<List<FavoriteItem>>
    /**
     * Returns WatchHistoryItem entries, the same type as getWatchHistory, but as a Flow rather
     * than a single Result.
     */
    fun getContinueWatching(): Flow<List<WatchHistoryItem>>
}
