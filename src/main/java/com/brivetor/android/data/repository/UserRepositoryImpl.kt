/*
 * Implements the user repository by pairing remote API calls with local DAO caches and a
 * preferences store. Suspend operations run inside try/catch and report the outcome as a Result
 * instead of throwing. Most writes go to the server first and update the local cache only after
 * the server reports success. Profile and watch-progress reads fall back to cached rows when the
 * server cannot answer. Watch progress is kept locally as a fraction plus a duration in
 * milliseconds, and is converted to whole seconds for the API. Device handling compares backend
 * device IDs against the local device identifier.
 */
package com.brivetor.android.data.repository

import com.brivetor.android.core.device.DeviceIdentifierManager
import com.brivetor.android.data.local.dao.ContentDao
import com.brivetor.android.data.local.dao.UserDao
import com.brivetor.android.data.local.datastore.UserPreferencesManager
import com.brivetor.android.data.local.entity.FavoriteEntity
import com.brivetor.android.data.local.entity.WatchHistoryEntity
import com.brivetor.android.data.mapper.toContentEntities
import com.brivetor.android.data.mapper.toDomainModel
import com.brivetor.android.data.mapper.toDto
import com.brivetor.android.data.mapper.toEntity
import com.brivetor.android.data.mapper.toWatchHistoryItems
import com.brivetor.android.data.remote.api.IPTVApiService
import com.brivetor.android.data.remote.dto.SaveWatchProgressRequestDto
import com.brivetor.android.domain.model.DeviceInfo
import com.brivetor.android.domain.model.FavoriteItem
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.model.UserPreferences
import com.brivetor.android.domain.model.UserProfile
import com.brivetor.android.domain.model.WatchHistoryItem
import com.brivetor.android.domain.model.WatchProgress
import com.brivetor.android.domain.repository.UserRepository
import java.io.IOException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import timber.log.Timber

/**
 * Holds one shared instance for injection. contentDao is internal rather than private, so other
 * code in the same module can reach the favorites and watch-history cache directly. getUserProfile
 * and removeDevice each call getUserDevices, so they make additional device-list requests.
 */
@Singleton
class UserRepositoryImpl @Inject constructor(
    private val apiService: IPTVApiService,
    private val userDao: UserDao,
    internal val contentDao: ContentDao,
    private val userPreferencesManager: UserPreferencesManager,
    private val deviceIdentifierManager: DeviceIdentifierManager
) : UserRepository {

    /**
     * Network first: a 2xx response with a body is enriched with the device list, cached and
     * returned. A non-2xx response falls back to the cached profile. A 2xx response with a null
     * body returns Error without checking the cache. A thrown exception, such as a network
     * IOException, also returns Error and skips the cache.
     */
    override suspend fun getUserProfile(): Result<UserProfile> {
        return try {
            Timber.d("Fetching user profile")
            
            val response = apiService.getUserProfile()
            
            if (response.isSuccessful) {
                val profileDto = response.body()
                if (profileDto != null) {
                    // This makes a second request through getUserDevices. If that request fails,
                    // the as? cast yields null and orEmpty gives an empty list. The profile still
                    // succeeds, just without devices, and that empty device list is what gets
                    // cached.
                    val userProfile = profileDto.toDomainModel().copy(devices = (getUserDevices() as? Result.Success)?.data.orEmpty())
                    
                    // Cache the user profile
                    userDao.insertUser(userProfile.toEntity())
                    
                    Timber.d("User profile fetched successfully")
                    Result.Success(userProfile)
                } else {
                    val errorMessage = "User profile not found"
                    Timber.w(errorMessage)
                    Result.Error(Exception(errorMessage))
                }
            } else {
                val errorMessage = "HTTP ${response.code()}: ${response.message()}"
                Timber.e("User profile API error: $errorMessage")
                
                // Try to get from cache as fallback
                val cachedUser = userDao.getUserProfile().first()
                if (cachedUser != null) {
                    Timber.d("Returning cached user profile as fallback")
                    Result.Success(cachedUser.toDomainModel())
                } else {
                    Result.Error(Exception(errorMessage))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "User profile fetch exception")
            Result.Error(e)
        }
    }

    /**
     * The cache is overwritten with the profile the server echoes back, not with the argument.
     * This keeps the local copy matching whatever the server accepted. On any failure the cached
     * profile is left untouched and nothing is retried from the cache.
     */
    override suspend fun updateUserProfile(profile: UserProfile): Result<UserProfile> {
        return try {
            Timber.d("Updating user profile")
            
            val profileDto = profile.toDto()
            val response = apiService.updateUserProfile(profileDto)
            
            if (response.isSuccessful) {
                val updatedProfileDto = response.body()
                if (updatedProfileDto != null) {
                    val updatedProfile = updatedProfileDto.toDomainModel()
                    
                    // Update cached profile
                    userDao.insertUser(updatedProfile.toEntity())
                    
                    Timber.d("User profile updated successfully")
                    Result.Success(updatedProfile)
                } else {
                    val errorMessage = "Failed to update user profile"
                    Timber.w(errorMessage)
                    Result.Error(Exception(errorMessage))
                }
            } else {
                val errorMessage = "HTTP ${response.code()}: ${response.message()}"
                Timber.e("Update user profile API error: $errorMessage")
                Result.Error(Exception(errorMessage))
            }
        } catch (e: Exception) {
            Timber.e(e, "Update user profile exception")
            Result.Error(e)
        }
    }

    /**
     * Unlike the suspend methods, this performs no try/catch and returns no Result. It only wraps
     * the stored-preferences flow.
     */
    override fun getUserPreferences(): Flow<UserPreferences> {
        // Map stored preferences to the domain model
        return UserPreferencesFlow(userPreferencesManager.getAllPreferences())
    }

    /**
     * Only local storage is written here; no API call is made. The four fields are saved one after
     * another with no rollback. If a later save throws, the earlier ones stay written and the
     * caller still receives Error.
     */
    override suspend fun updateUserPreferences(preferences: UserPreferences): Result<Unit> {
        return try {
            Timber.d("Updating user preferences")
            
            // Update local preferences using the actual methods from UserPreferencesManager
            userPreferencesManager.saveLanguage(preferences.language)
            userPreferencesManager.saveAutoplay(preferences.autoplay)
            // The quality value is persisted by its name string rather than by the object itself.
            userPreferencesManager.saveVideoQuality(preferences.quality.name)
            userPreferencesManager.saveSubtitles(preferences.subtitles)
            
            Timber.d("User preferences updated successfully")
            Result.Success(Unit)
        } catch (e: Exception) {
            Timber.e(e, "Update user preferences exception")
            Result.Error(e)
        }
    }

    /**
     * Success requires both a 2xx status and the body's own success flag. A 2xx reply with success
     * false or a null body returns Error. The fetched favorites are not written to the local
     * cache, so isFavorite and getFavoritesFlow do not see them.
     */
    override suspend fun getFavorites(): Result<List<FavoriteItem>> {
        return try {
            Timber.d("Fetching favorites")
            
            val response = apiService.getFavorites()
            
            if (response.isSuccessful) {
                val favoritesResponse = response.body()
                // addedAt is stamped with the device clock at fetch time, as a millisecond string,
                // not taken from the server. Every item in one call therefore gets nearly the same
                // value.
                if (favoritesResponse != null && favoritesResponse.success) {
                    // Convert ContentItemDto list to FavoriteItem list
                    val favoriteItems = favoritesResponse.favorites.map { contentDto ->
                        FavoriteItem(
                            contentId = contentDto.id.toString(),
                            content = contentDto.toDomainModel(),
                            addedAt = System.currentTimeMillis().toString()
                        )
                    }
                    
                    Timber.d("Fetched ${favoriteItems.size} favorites")
                    Result.Success(favoriteItems)
                } else {
                    val errorMessage = "Failed to fetch favorites"
                    Timber.w(errorMessage)
                    Result.Error(Exception(errorMessage))
                }
            } else {
                val errorMessage = "HTTP ${response.code()}: ${response.message()}"
                Timber.e("Favorites API error: $errorMessage")
                Result.Error(Exception(errorMessage))
            }
        } catch (e: Exception) {
            Timber.e(e, "Favorites fetch exception")
            Result.Error(e)
        }
    }

    /**
     * The local FavoriteEntity is inserted only after the server confirms success, so a failed
     * request never leaves a local-only favorite. When the server sends a message with a
     * non-success reply, that message becomes the error text.
     */
    override suspend fun addToFavorites(contentId: String): Result<Unit> {
        return try {
            Timber.d("Adding to favorites: $contentId")
            
            val response = apiService.addToFavorites(contentId)
            
            if (response.isSuccessful) {
                val favoriteResponse = response.body()
                if (favoriteResponse?.success == true) {
                    // Also add to local cache
                    contentDao.insertFavorite(
                        FavoriteEntity(
                            contentId = contentId,
                            addedAt = System.currentTimeMillis().toString()
                        )
                    )
                    
                    Timber.d("Added to favorites successfully")
                    Result.Success(Unit)
                } else {
                    // This branch covers both a null body and success false. The generic text is
                    // used only when the body or its message is null.
                    val errorMessage = favoriteResponse?.message ?: "Failed to add to favorites"
                    Timber.w(errorMessage)
                    Result.Error(Exception(errorMessage))
                }
            } else {
                val errorMessage = "HTTP ${response.code()}: ${response.message()}"
                Timber.e("Add to favorites API error: $errorMessage")
                Result.Error(Exception(errorMessage))
            }
        } catch (e: Exception) {
            Timber.e(e, "Add to favorites exception")
            Result.Error(e)
        }
    }

    /**
     * This mirrors addToFavorites. The local row is deleted only after server-confirmed success,
     * so on failure the cache still lists the content as a favorite.
     */
    override suspend fun removeFromFavorites(contentId: String): Result<Unit> {
        return try {
            Timber.d("Removing from favorites: $contentId")
            
            val response = apiService.removeFromFavorites(contentId)
            
            if (response.isSuccessful) {
                val favoriteResponse = response.body()
                if (favoriteResponse?.success == true) {
                    // Also remove from local cache
                    contentDao.deleteFavoriteByContentId(contentId)
                    
                    Timber.d("Removed from favorites successfully")
                    Result.Success(Unit)
                } else {
                    val errorMessage = favoriteResponse?.message ?: "Failed to remove from favorites"
                    Timber.w(errorMessage)
                    Result.Error(Exception(errorMessage))
                }
            } else {
                val errorMessage = "HTTP ${response.code()}: ${response.message()}"
                Timber.e("Remove from favorites API error: $errorMessage")
                Result.Error(Exception(errorMessage))
            }
        } catch (e: Exception) {
            Timber.e(e, "Remove from favorites exception")
            Result.Error(e)
        }
    }

    /**
     * Answers from the local cache alone, with no network call. A true result means a row for this
     * contentId was stored, for example by addToFavorites.
     */
    override suspend fun isFavorite(contentId: String): Result<Boolean> {
        return try {
            val favorite = contentDao.getFavorite(contentId)
            
            Result.Success(favorite != null)
        } catch (e: Exception) {
            Timber.e(e, "Check favorite exception")
            Result.Error(e)
        }
    }

    override fun getFavoritesFlow(): Flow<List<FavoriteItem>> {
        return FavoritesFlow(contentDao.getFavoriteContent())
    }

    /**
     * Both the 2xx status and the body's success flag must hold. The mapped items are cached
     * before they are returned. If any insert throws partway through, rows already written remain
     * and the caller gets Error, even though the server data was fetched.
     */
    override suspend fun getWatchHistory(): Result<List<WatchHistoryItem>> {
        return try {
            Timber.d("Fetching watch history")
            
            val response = apiService.getWatchHistory()
            
            if (response.isSuccessful) {
                val historyResponse = response.body()
                if (historyResponse?.success == true) {
                    val watchHistory = historyResponse.history.toWatchHistoryItems()
                    
                    // Cache the content and watch history data
                    val contentItems = watchHistory.map { it.content }
                    // Content rows are written before the history rows. By the time a history
                    // entry is stored, the content it refers to is already present in the cache.
                    contentDao.insertAllContent(contentItems.toContentEntities())
                    
                    // Cache watch history entities
                    watchHistory.forEach { item ->
                        contentDao.insertWatchHistory(item.toEntity())
                    }
                    
                    Timber.d("Fetched and cached ${watchHistory.size} watch history items")
                    Result.Success(watchHistory)
                } else {
                    val errorMessage = "Failed to fetch watch history"
                    Timber.w(errorMessage)
                    Result.Error(Exception(errorMessage))
                }
            } else {
                val errorMessage = "HTTP ${response.code()}: ${response.message()}"
                Timber.e("Watch history API error: $errorMessage")
                Result.Error(Exception(errorMessage))
            }
        } catch (e: Exception) {
            Timber.e(e, "Watch history fetch exception")
            Result.Error(e)
        }
    }

    /**
     * progress is a fraction of duration, and duration is in milliseconds. The server receives
     * whole seconds, while the local cache keeps the original fraction and milliseconds. The local
     * row is written only after a 2xx response, so an HTTP error leaves the cache unchanged.
     */
    override suspend fun updateWatchProgress(contentId: String, progress: Float, duration: Long): Result<Unit> {
        return try {
            Timber.d("Saving watch progress: $contentId, progress: $progress, duration: ${duration}ms")
            
            // Convert milliseconds to seconds for backend API
            val positionSeconds = (duration * progress / 1000).toLong()
            // Both values truncate toward zero. With duration 120000 and progress 0.25, the
            // position is computed in Float as 120000 × 0.25 / 1000 = 30, so positionSeconds = 30
            // and durationSeconds = 120. A duration of 1999 ms becomes 1 second.
            val durationSeconds = duration / 1000
            
            // A contentId that is not numeric is sent as 0L, while the local cache still stores
            // the original string.
            val request = SaveWatchProgressRequestDto(
                contentId = contentId.toLongOrNull() ?: 0L,
                positionSeconds = positionSeconds,
                durationSeconds = durationSeconds
            )
            
            val response = apiService.saveWatchProgress(request)
            
            if (response.isSuccessful) {
                // Also update local cache
                contentDao.insertWatchHistory(
                    WatchHistoryEntity(
                        contentId = contentId,
                        watchedAt = System.currentTimeMillis().toString(),
                        progress = progress,
                        duration = duration
                    )
                )
                
                Timber.d("Watch progress saved successfully: ${positionSeconds}s / ${durationSeconds}s")
                Result.Success(Unit)
            } else {
                val errorMessage = "HTTP ${response.code()}: ${response.message()}"
                Timber.e("Save watch progress API error: $errorMessage")
                Result.Error(Exception(errorMessage))
            }
        } catch (e: Exception) {
            // Handle cancellation when user exits player quickly
            if (e is CancellationException || 
                (e is IOException && e.message?.contains("Canceled") == true)) {
                // This branch is taken for a CancellationException, which also covers coroutine
                // cancellation on the JVM. It is also taken for an IOException whose message
                // contains "Canceled". In either case the progress is still written locally; any
                // other exception skips the local write.
                Timber.d("Save watch progress cancelled (user exit)")
                // Still try to save to local cache
                try {
                    contentDao.insertWatchHistory(
                        WatchHistoryEntity(
                            contentId = contentId,
                            watchedAt = System.currentTimeMillis().toString(),
                            progress = progress,
                            duration = duration
                        )
                    )
                    Timber.d("Watch progress saved locally despite cancellation")
                } catch (localE: Exception) {
                    Timber.w(localE, "Failed to save progress locally")
                }
                // Error is returned even when the local save above succeeded. The Result alone
                // does not tell the caller whether a local copy exists.
                Result.Error(e)
            } else {
                Timber.e(e, "Save watch progress exception")
                Result.Error(e)
            }
        }
    }

    /**
     * A non-numeric contentId returns Success(null) at once, without checking the local cache.
     * Otherwise server data takes precedence. Every failure path degrades to the cached history
     * row, and a missing row gives Success(null).
     */
    override suspend fun getWatchProgress(contentId: String): Result<WatchProgress?> {
        return try {
            val contentIdLong = contentId.toLongOrNull() ?: return Result.Success(null)
            
            // Get from backend API
            val response = apiService.getWatchProgress(contentIdLong)
            
            if (response.isSuccessful) {
                val apiResponse = response.body()
                // Server progress is used only when the flag is success, progress is present and
                // the item is not marked completed. A completed item therefore falls through to
                // the local cache, which may still hold an older partial position.
                if (apiResponse?.success == true && apiResponse.progress != null && !apiResponse.progress.completed) {
                    val progressDto = apiResponse.progress
                    // The fraction is position divided by duration. For example, 45 s of 180 s
                    // gives 0.25 and a duration of 180000 ms. A zero duration yields 0 instead of
                    // dividing by zero.
                    val progressValue = if (progressDto.durationSeconds > 0) {
                        progressDto.positionSeconds.toFloat() / progressDto.durationSeconds.toFloat()
                    } else {
                        0f
                    }
                    
                    val watchProgress = WatchProgress(
                        contentId = progressDto.contentId.toString(),
                        progress = progressValue,
                        duration = progressDto.durationSeconds * 1000, // Convert to milliseconds
                        lastWatched = progressDto.updatedAt
                    )
                    
                    Timber.d("Got watch progress from server: ${progressDto.positionSeconds}s (${(progressValue * 100).toInt()}%)")
                    Result.Success(watchProgress)
                } else {
                    // Fallback to local cache if no server data
                    val watchHistory = contentDao.getWatchHistory(contentId)
                    // A cached row is mapped field for field, with watchedAt becoming lastWatched.
                    // Its progress and duration are already a fraction and milliseconds, so no
                    // conversion is needed.
                    val watchProgress = watchHistory?.let {
                        WatchProgress(
                            contentId = it.contentId,
                            progress = it.progress,
                            duration = it.duration,
                            lastWatched = it.watchedAt
                        )
                    }
                    Result.Success(watchProgress)
                }
            } else {
                // Fallback to local cache on API error
                val watchHistory = contentDao.getWatchHistory(contentId)
                // Same cache mapping as the branch above, used when the HTTP status is not 2xx.
                val watchProgress = watchHistory?.let {
                    WatchProgress(
                        contentId = it.contentId,
                        progress = it.progress,
                        duration = it.duration,
                        lastWatched = it.watchedAt
                    )
                }
                Result.Success(watchProgress)
            }
        } catch (e: Exception) {
            Timber.e(e, "Get watch progress exception")
            // Fallback to local cache on exception
            try {
                val watchHistory = contentDao.getWatchHistory(contentId)
                val watchProgress = watchHistory?.let {
                    WatchProgress(
                        contentId = it.contentId,
                        progress = it.progress,
                        duration = it.duration,
                        lastWatched = it.watchedAt
                    )
                }
                Result.Success(watchProgress)
            } catch (localE: Exception) {
                Result.Error(e)
            }
        }
    }

    /**
     * The DAO flow and this repository instance are both handed to the wrapper.
     */
    override fun getContinueWatching(): Flow<List<WatchHistoryItem>> {
        // Combine cached content with its stored watch history
        return ContinueWatchingFlow(contentDao.getContinueWatchingContent(), this)
    }

    /**
     * Only the local history is cleared; nothing is sent to the server. The next successful
     * getWatchHistory writes the server's entries back into the cache.
     */
    override suspend fun clearWatchHistory(): Result<Unit> {
        return try {
            contentDao.clearAllWatchHistory()
            Timber.d("Watch history cleared")
            Result.Success(Unit)
        } catch (e: Exception) {
            Timber.e(e, "Clear watch history exception")
            Result.Error(e)
        }
    }

    /**
     * A device is marked current only when its backend deviceId exactly equals the local
     * identifier. If none match, every entry is false. IDs are logged truncated to their first 20
     * characters.
     */
    override suspend fun getUserDevices(): Result<List<DeviceInfo>> {
        return try {
            Timber.d("Fetching user devices from /api/devices endpoint")
            
            val response = apiService.getUserDevicesWithLimit()
            
            if (response.isSuccessful) {
                val devicesResponse = response.body()
                if (devicesResponse != null) {
                    // Get current device ID to mark the correct device
                    val currentDeviceId = deviceIdentifierManager.getDeviceId()
                    Timber.d("🔍 Current device ID: ${currentDeviceId.take(20)}...")
                    
                    Timber.d("📱 Backend returned ${devicesResponse.devices.size} devices:")
                    devicesResponse.devices.forEach { device ->
                        Timber.d("  - Device: ${device.deviceName} (${device.deviceId.take(20)}...)")
                    }
                    
                    // Convert BackendDeviceDto list to DeviceInfo list
                    val devices = devicesResponse.devices.map { backendDevice ->
                        val isCurrentDevice = backendDevice.deviceId == currentDeviceId
                        Timber.d("🔄 Mapping device ${backendDevice.deviceName}: isCurrentDevice = $isCurrentDevice")
                        
                        if (isCurrentDevice) {
                            Timber.i("✅ Found current device: ${backendDevice.deviceName}")
                        }
                        
                        // The arguments are positional, so their order must follow DeviceInfo's
                        // constructor. The platform is the fixed "android" for every entry,
                        // whatever the backend reports.
                        DeviceInfo(
                            backendDevice.deviceId,
                            backendDevice.deviceName,
                            "android",
                            backendDevice.lastActive,
                            isCurrentDevice
                        )
                    }
                    
                    Timber.d("Converted to ${devices.size} DeviceInfo objects")
                    devices.forEach { device ->
                        Timber.d("  - DeviceInfo: ${device.name} (${device.id}) - isCurrentDevice: ${device.isCurrentDevice}")
                    }
                    
                    Result.Success(devices)
                } else {
                    val errorMessage = "No devices data in response"
                    Timber.w(errorMessage)
                    Result.Error(Exception(errorMessage))
                }
            } else {
                val errorMessage = "HTTP ${response.code()}: ${response.message()}"
                Timber.e("User devices API error: $errorMessage")
                Result.Error(Exception(errorMessage))
            }
        } catch (e: Exception) {
            Timber.e(e, "User devices fetch exception")
            Result.Error(e)
        }
    }

    /**
     * The two getUserDevices calls serve only for logging counts before and after. Their failures
     * are ignored and never change the result, but each adds a round trip. Success requires a 2xx
     * status and the body's success flag.
     */
    override suspend fun removeDevice(deviceId: String): Result<Unit> {
        return try {
            Timber.d("🗑️ Removing device: ${deviceId.take(20)}...")
            
            // Get current devices for comparison
            val currentDevices = getUserDevices()
            if (currentDevices is Result.Success) {
                Timber.d("📊 Current device count before removal: ${currentDevices.data.size}")
                currentDevices.data.forEach { device ->
                    Timber.d("  - ${device.name} (${device.id.take(20)}...) - Current: ${device.isCurrentDevice}")
                }
            }
            
            val response = apiService.removeDevice(deviceId)
            
            if (response.isSuccessful) {
                val removeResponse = response.body()
                if (removeResponse?.success == true) {
                    Timber.i("✅ Device removed successfully: ${removeResponse.message}")
                    
                    // Log the updated device list
                    val updatedDevices = getUserDevices()
                    if (updatedDevices is Result.Success) {
                        Timber.d("📊 Device count after removal: ${updatedDevices.data.size}")
                    }
                    
                    Result.Success(Unit)
                } else {
                    // This handles both a null body and success false. The server's message is
                    // preferred when present.
                    val errorMessage = removeResponse?.message ?: "Failed to remove device"
                    Timber.w("⚠️ Device removal failed: $errorMessage")
                    Result.Error(Exception(errorMessage))
                }
            } else {
                val errorMessage = "HTTP ${response.code()}: ${response.message()}"
                Timber.e("❌ Remove device API error: $errorMessage")
                Result.Error(Exception(errorMessage))
            }
        } catch (e: Exception) {
            Timber.e(e, "💥 Remove device exception")
            Result.Error(e)
        }
    }

    /**
     * Only the HTTP status is checked; the response body is ignored. No local profile or device
     * cache is updated here, so refreshed names appear after the next getUserDevices.
     */
    override suspend fun updateDeviceName(deviceId: String, name: String): Result<Unit> {
        return try {
            // Registering a known device_id again renames it on the backend.
            val response = apiService.registerDevice(com.brivetor.android.data.remote.dto.DeviceRegistrationRequestDto(deviceId, name))
            if (response.isSuccessful) Result.Success(Unit) else Result.Error(Exception("HTTP ${response.code()}: ${response.message()}"))
        } catch (e: Exception) {
            Timber.e(e, "Update device name exception")
            Result.Error(e)
        }
    }

    /**
     * Writes the given profile straight to the local table without contacting the server.
     */
    override suspend fun cacheUserData(profile: UserProfile): Result<Unit> {
        return try {
            userDao.insertUser(profile.toEntity())
            Timber.d("User data cached")
            Result.Success(Unit)
        } catch (e: Exception) {
            Timber.e(e, "Cache user data exception")
            Result.Error(e)
        }
    }

    override fun getCachedUserData(): Flow<UserProfile?> {
        // Wraps the DAO profile flow, which observes the same table that getUserProfile and
        // cacheUserData write to.
        return CachedUserDataFlow(userDao.getUserProfile())
    }

    /**
     * Only the cached profile row is removed. Preferences, favorites and watch history stay in
     * place.
     */
    override suspend fun clearUserCache(): Result<Unit> {
        return try {
            userDao.clearUserProfile()
            Timber.d("User cache cleared")
            Result.Success(Unit)
        } catch (e: Exception) {
            Timber.e(e, "Clear user cache exception")
            Result.Error(e)
        }
    }
}
