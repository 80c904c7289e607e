/*
 * Persists and observes user settings, a first-launch flag, favorite channel ids and the last
 * selected category and viewed channel, all in one injected Preferences DataStore. Each getter
 * wraps dataStore.data, so it emits again whenever any key in the store changes. Each suspend
 * writer runs a single dataStore.edit transaction inside try/catch and logs the result with
 * Timber. None of them rethrows, so a caller cannot tell from the call whether the write was
 * stored. Favorites live in one comma-joined string rather than a set-typed key.
 */
package com.brivetor.android.data.local.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import timber.log.Timber

/**
 * Singleton scope makes the injector hand every caller the same manager, and so the same
 * dataStore.
 */
@Singleton
class UserPreferencesManager @Inject constructor(
    private val dataStore: DataStore<Preferences>
) {
    /**
     * The key names are the identifiers saved on disk, so renaming one leaves its stored value
     * unreachable. The defaults feed resetToDefaults and the isFirstLaunch fallback.
     */
    companion object {
        // Default values
        const val DEFAULT_VIDEO_QUALITY = "AUTO"
        const val DEFAULT_AUTOPLAY = true
        const val DEFAULT_SUBTITLES = false
        const val DEFAULT_LANGUAGE = "es" // Spanish default
        const val DEFAULT_THEME = "dark"
        const val DEFAULT_GRID_SIZE = "medium"
        /**
         * An absent FIRST_LAUNCH_KEY reads as true until setFirstLaunchCompleted stores false.
         */
        const val DEFAULT_FIRST_LAUNCH = true

        // Preference keys
        internal val VIDEO_QUALITY_KEY = stringPreferencesKey("video_quality")
        internal val AUTOPLAY_KEY = booleanPreferencesKey("autoplay")
        internal val SUBTITLES_KEY = booleanPreferencesKey("subtitles")
        internal val LANGUAGE_KEY = stringPreferencesKey("language")
        internal val FIRST_LAUNCH_KEY = booleanPreferencesKey("first_launch")
        /**
         * Holds ids joined with commas, for example "a,b,c", which removeFavorite splits and
         * rejoins.
         */
        internal val FAVORITES_KEY = stringPreferencesKey("favorites")
        internal val LAST_SELECTED_CATEGORY_KEY = stringPreferencesKey("last_selected_category")
        internal val LAST_VIEWED_CHANNEL_KEY = stringPreferencesKey("last_viewed_channel")
        private val PLAYER_VOLUME_KEY = stringPreferencesKey("player_volume")
        private val PLAYER_BRIGHTNESS_KEY = stringPreferencesKey("player_brightness")
        internal val THEME_KEY = stringPreferencesKey("theme")
        internal val GRID_SIZE_KEY = stringPreferencesKey("grid_size")
    }

    // ========== VIDEO QUALITY ==========

    /**
     * Get video quality preference as Flow
     */
    fun getVideoQuality(): Flow<String> = VideoQualityFlow(dataStore.data)

    /**
     * Save video quality preference
     */
    suspend fun saveVideoQuality(quality: String) {
        // Any Exception from edit is caught and logged. The whole edit is discarded and the old
        // value stays in place, but the caller gets no signal.
        try {
            dataStore.edit { preferences ->
                preferences[VIDEO_QUALITY_KEY] = quality
            }
            // This log runs only after edit returns, which DataStore does once the new preferences
            // are persisted.
            Timber.d("Video quality saved: $quality")
        } catch (e: Exception) {
            Timber.e(e, "Failed to save video quality")
        }
    }

    // ========== AUTOPLAY ==========

    /**
     * Get autoplay preference as Flow
     */
    fun getAutoplay(): Flow<Boolean> = autoplayMapping(dataStore.data)

    /**
     * Save autoplay preference
     */
    suspend fun saveAutoplay(enabled: Boolean) {
        // Same pattern as saveVideoQuality: a single-key transaction whose failures are logged,
        // not propagated.
        try {
            dataStore.edit { preferences ->
                preferences[AUTOPLAY_KEY] = enabled
            }
            Timber.d("Autoplay saved: $enabled")
        } catch (e: Exception) {
            Timber.e(e, "Failed to save autoplay preference")
        }
    }

    // ========== SUBTITLES ==========

    /**
     * Get subtitles preference as Flow
     */
    fun getSubtitles(): Flow<Boolean> = SubtitlesFlow(dataStore.data)

    /**
     * Save subtitles preference
     */
    suspend fun saveSubtitles(enabled: Boolean) {
        try {
            dataStore.edit { preferences ->
                preferences[SUBTITLES_KEY] = enabled
            }
            Timber.d("Subtitles saved: $enabled")
        } catch (e: Exception) {
            Timber.e(e, "Failed to save subtitles preference")
        }
    }

    // ========== LANGUAGE ==========

    /**
     * Get language preference as Flow
     */
    fun getLanguage(): Flow<String> = LanguageFlow(dataStore.data)

    /**
     * Save language preference
     */
    suspend fun saveLanguage(language: String) {
        try {
            dataStore.edit { preferences ->
                preferences[LANGUAGE_KEY] = language
            }
            Timber.d("Language saved: $language")
        } catch (e: Exception) {
            Timber.e(e, "Failed to save language preference")
        }
    }

    // ========== THEME ==========

    /**
     * Get theme preference as Flow
     */
    fun getTheme(): Flow<String> = ThemeFlow(dataStore.data)

    /**
     * Save theme preference
     */
    suspend fun saveTheme(theme: String) {
        try {
            dataStore.edit { preferences ->
                preferences[THEME_KEY] = theme
            }
            Timber.d("Theme saved: $theme")
        } catch (e: Exception) {
            Timber.e(e, "Failed to save theme preference")
        }
    }

    // ========== GRID SIZE ==========

    /**
     * Get grid size preference as Flow
     */
    fun getGridSize(): Flow<String> = gridSizeMapping(dataStore.data)

    /**
     * Save grid size preference
     */
    suspend fun saveGridSize(size: String) {
        // Any string is stored as given. Nothing here checks it against DEFAULT_GRID_SIZE or any
        // other set of allowed sizes.
        try {
            dataStore.edit { preferences ->
                preferences[GRID_SIZE_KEY] = size
            }
            Timber.d("Grid size saved: $size")
        } catch (e: Exception) {
            Timber.e(e, "Failed to save grid size preference")
        }
    }

    // ========== BATCH OPERATIONS ==========

    /**
     * Reset all preferences to defaults
     */
    suspend fun resetToDefaults() {
        try {
            // The six display and playback settings are written in one transaction, so observers
            // never see a half-reset state. The first-launch flag, favorites, last category and
            // last channel are left untouched.
            dataStore.edit { preferences ->
                preferences[VIDEO_QUALITY_KEY] = DEFAULT_VIDEO_QUALITY
                // Explicit default values are written rather than the keys being removed, so these
                // keys exist in the store afterwards.
                preferences[AUTOPLAY_KEY] = DEFAULT_AUTOPLAY
                preferences[SUBTITLES_KEY] = DEFAULT_SUBTITLES
                preferences[LANGUAGE_KEY] = DEFAULT_LANGUAGE
                preferences[THEME_KEY] = DEFAULT_THEME
                preferences[GRID_SIZE_KEY] = DEFAULT_GRID_SIZE
            }
            Timber.d("All preferences reset to defaults")
        } catch (e: Exception) {
            Timber.e(e, "Failed to reset preferences")
        }
    }

    /**
     * Get all preferences as a data class
     */
    fun getAllPreferences(): Flow<UserPreferences> = allPreferencesMapping(dataStore.data)

    /**
     * Check if this is first launch
     */
    fun isFirstLaunch(): Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[FIRST_LAUNCH_KEY] ?: DEFAULT_FIRST_LAUNCH
    }

    /**
     * Mark first launch as completed
     */
    suspend fun setFirstLaunchCompleted() {
        try {
            // Writing false, not removing the key, matters: a missing key reads back as
            // DEFAULT_FIRST_LAUNCH, which is true.
            dataStore.edit { preferences ->
                preferences[FIRST_LAUNCH_KEY] = false
            }
            Timber.d("First launch completed")
        } catch (e: Exception) {
            Timber.e(e, "Failed to set first launch completed")
        }
    }

    /**
     * Clear all user-specific data on account switch.
     * Resets favorites and last-selected channel/category.
     */
    suspend fun clearUserSpecificData() {
        // Clears only the three account-bound keys in one transaction. Theme, language and the
        // other settings survive an account switch.
        try {
            dataStore.edit { preferences ->
                preferences.remove(FAVORITES_KEY)
                // Removing a key that is absent leaves the preferences unchanged and does not
                // throw.
                preferences.remove(LAST_VIEWED_CHANNEL_KEY)
                preferences.remove(LAST_SELECTED_CATEGORY_KEY)
            }
            Timber.d("User-specific data cleared for account switch")
        } catch (e: Exception) {
            Timber.e(e, "Failed to clear user-specific data")
        }
    }

    // ========== FAVORITES ==========

    /**
     * Observe favorite channel IDs as a reactive Flow.
     * Stored as comma-separated channel IDs.
     */
    fun getFavorites(): Flow<Set<String>> = favoritesMapping(dataStore.data)

    /**
     * Add a channel to favorites.
     */
    suspend fun addFavorite(channelId: String) {
        try {
            // addFavoriteBlock(channelId) supplies the transform, which is applied as one edit
            // transaction like the other writers.
            dataStore.edit(addFavoriteBlock(channelId))
            Timber.d("Favorite added: $channelId")
        } catch (e: Exception) {
            Timber.e(e, "Failed to add favorite")
        }
    }

    // ========== LAST SELECTED CATEGORY ==========

    /**
     * Save the last selected category name.
     */
    suspend fun saveLastSelectedCategory(category: String) {
        // The value stays until overwritten here or removed by clearUserSpecificData.
        try {
            dataStore.edit { preferences ->
                preferences[LAST_SELECTED_CATEGORY_KEY] = category
            }
            Timber.d("Last selected category saved: $category")
        } catch (e: Exception) {
            Timber.e(e, "Failed to save last selected category")
        }
    }

    /**
     * Get the last selected category name.
     */
    fun getLastSelectedCategory(): Flow<String?> = LastSelectedCategoryFlow(dataStore.data)

    // ========== LAST VIEWED CHANNEL ==========

    /**
     * Save the last viewed channel ID.
     */
    suspend fun saveLastViewedChannel(channelId: String) {
        try {
            dataStore.edit { preferences ->
                preferences[LAST_VIEWED_CHANNEL_KEY] = channelId
            }
            Timber.d("Last viewed channel saved: $channelId")
        } catch (e: Exception) {
            Timber.e(e, "Failed to save last viewed channel")
        }
    }

    /**
     * Get the last viewed channel ID.
     */
    fun getLastViewedChannel(): Flow<String?> = LastViewedChannelFlow(dataStore.data)

    /**
     * Does a read-modify-write inside one edit transaction, so concurrent edits to the store
     * cannot interleave with it.
     */
    suspend fun removeFavorite(channelId: String) {
        try {
            dataStore.edit { preferences ->
                val current = preferences[FAVORITES_KEY] ?: ""
                // With no stored favorites, or a blank string, nothing is written and the key
                // keeps its current state.
                if (current.isNotBlank()) {
                    // toMutableSet keeps first-occurrence order and drops duplicates. For example,
                    // "a,b,a,c" with "b" removed becomes "a,c". If channelId is not present, the
                    // list is still rewritten with duplicates collapsed.
                    val ids = current.split(",").toMutableSet().apply { remove(channelId) }
                    // Removing the only id joins an empty set, storing "" rather than deleting the
                    // key. That empty value passes the blank check on later calls, so nothing is
                    // written then.
                    preferences[FAVORITES_KEY] = ids.joinToString(",")
                }
            }
            // Logged whenever the edit succeeds, even if channelId was never a favorite.
            Timber.d("Favorite removed: $channelId")
        } catch (e: Exception) {
            Timber.e(e, "Failed to remove favorite")
        }
    }

    /**
     * Data class representing all user preferences
     */
    data class UserPreferences(
        val videoQuality: String,
        val autoplay: Boolean,
        val subtitles: Boolean,
        val language: String,
        val theme: String,
        val gridSize: String
    )
}
