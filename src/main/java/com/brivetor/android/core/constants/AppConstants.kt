/*
 * Holds the app's fixed configuration as const vals: network, pagination, database, cache,
 * preference, device, player and search settings, plus string identifiers for notifications,
 * intents, bundles, playback, device and content types, and analytics. The nested objects only
 * group related keys. None of them holds state or depends on the order of calls.
 */
package com.brivetor.android.core.constants

object AppConstants {

    // ============================================
    // API Configuration
    // ============================================

    // Backend server base URL (without API version)
    const val BASE_URL = "http://192.168.1.4:3000/"

    // API Version
    const val API_VERSION = "v1"

    // Timeout Configuration
    const val TIMEOUT_SECONDS = 30L
    /**
     * These two values describe up to 3 retry attempts with 1000 ms (1 second) between them.
     */
    const val MAX_RETRY_ATTEMPTS = 3
    const val RETRY_DELAY_MS = 1000L

    // Pagination
    const val DEFAULT_PAGE_SIZE = 500
    /**
     * Equal to DEFAULT_PAGE_SIZE, so a request at the default size already reaches the cap.
     */
    const val MAX_PAGE_SIZE = 500

    // ============================================
    // Database Configuration
    // ============================================

    const val DATABASE_NAME = "iptv_database"
    /**
     * Raise this number whenever the stored schema changes.
     */
    const val DATABASE_VERSION = 1

    // ============================================
    // Cache Configuration
    // ============================================

    const val CACHE_SIZE = 10 * 1024 * 1024L // 10MB
    /**
     * 50 * 1024 * 1024 gives 52,428,800 bytes. The L on the last factor makes the product a Long,
     * and CACHE_SIZE works out the same way to 10,485,760 bytes.
     */
    const val IMAGE_CACHE_SIZE = 50 * 1024 * 1024L // 50MB
    /**
     * Both ages are plain Int seconds: 300 s is 5 minutes, and 86,400 s is 24 × 60 × 60, one day.
     */
    const val CACHE_MAX_AGE = 300 // 5 minutes
    const val CACHE_MAX_STALE = 86400 // 24 hours

    // ============================================
    // Preference Keys
    // ============================================

    const val PREFERENCES_NAME = "iptv_preferences"
    /**
     * These are separate preference file names, distinct from PREFERENCES_NAME, which keeps auth
     * and user data in their own files.
     */
    const val AUTH_PREFERENCES = "auth_preferences"
    const val USER_PREFERENCES = "user_preferences"

    // Preference Keys Object
    object PreferenceKeys {
        // Onboarding
        const val FIRST_LAUNCH = "first_launch"
        const val USER_ONBOARDED = "user_onboarded"
        
        // App State
        const val LAST_UPDATE_CHECK = "last_update_check"
        /**
         * The two flags are stored under different keys, so each one can be set on its own.
         */
        const val CHANNEL_SWITCHER_V2 = "channel_switcher_v2"
        const val CHANNEL_SWITCHER_V2_PIP = "channel_switcher_v2_pip"
    }

    

    // ============================================
    // Device Configuration
    // ============================================

    const val DEFAULT_MAX_DEVICES = 10
    /**
     * A valid device name has 3 to 50 characters, both ends included.
     */
    const val MIN_DEVICE_NAME_LENGTH = 3
    const val MAX_DEVICE_NAME_LENGTH = 50
    /**
     * An activation code is exactly 6 characters.
     */
    const val ACTIVATION_CODE_LENGTH = 6

    // ============================================
    // Player Configuration
    // ============================================

    const val PLAYER_CONTROLS_HIDE_DELAY = 3000L // 3 seconds
    /**
     * The player times here are in milliseconds: 10,000 ms is a 10-second seek step, and 1,000 ms
     * gives one position update per second.
     */
    const val PLAYER_SEEK_INCREMENT = 10000L // 10 seconds
    const val PLAYER_POSITION_UPDATE_INTERVAL = 1000L // 1 second

    // ============================================
    // Search Configuration
    // ============================================

    const val SEARCH_DEBOUNCE_DELAY = 500L // 500ms
    /**
     * A query needs at least 2 characters, checked after the 500 ms debounce has passed.
     */
    const val MIN_SEARCH_QUERY_LENGTH = 2

    // ============================================
    // Image Loading
    // ============================================

    const val IMAGE_PLACEHOLDER_FADE_DURATION = 300

    // ============================================
    // Notification Channels
    // ============================================

    object NotificationChannels {
        const val PLAYBACK = "playback"
        const val DOWNLOADS = "downloads"
        const val GENERAL = "general"
    }

    // ============================================
    // Intent Actions
    // ============================================

    object IntentActions {
        /**
         * Each action starts with the package name, which keeps it from clashing with actions
         * defined by other apps.
         */
        const val PLAY_CONTENT = "com.brivetor.android.PLAY_CONTENT"
        const val OPEN_CONTENT = "com.brivetor.android.OPEN_CONTENT"
    }

    // ============================================
    // Bundle Keys
    // ============================================

    object BundleKeys {
        const val CONTENT_ID = "content_id"
        const val CATEGORY_ID = "category_id"
        const val DEVICE_TOKEN = "device_token"
        const val ACTIVATION_CODE = "activation_code"
    }

    // ============================================
    // Playback Speed Options
    // ============================================

    object PlaybackSpeed {
        /**
         * Each value multiplies the normal speed, where 1.0f is real time and 2.0f is double
         * speed.
         */
        const val SPEED_0_5X = 0.5f
        const val SPEED_0_75X = 0.75f
        const val SPEED_1X = 1.0f
        const val SPEED_1_25X = 1.25f
        const val SPEED_1_5X = 1.5f
        const val SPEED_2X = 2.0f
    }

    // ============================================
    // Video Quality Options
    // ============================================

    object VideoQuality {
        /**
         * AUTO is not a resolution, while the other four values are fixed quality labels.
         */
        const val AUTO = "auto"
        const val LOW = "480p"
        const val MEDIUM = "720p"
        const val HIGH = "1080p"
        const val ULTRA = "4k"
    }

    // ============================================
    // Device Types
    // ============================================

    object DeviceTypes {
        /**
         * Each form factor has its own string, so phones, tablets and TVs can be told apart.
         */
        const val ANDROID_PHONE = "android_phone"
        const val ANDROID_TABLET = "android_tablet"
        const val ANDROID_TV = "android_tv"
    }

    // ============================================
    // Content Types
    // ============================================

    object ContentTypes {
        /**
         * These are content type strings, separate from the HTTP content types in ApiConstants.
         */
        const val MOVIE = "movie"
        const val SERIES = "series"
        const val EPISODE = "episode"
        const val LIVE_TV = "live_tv"
    }

    // ============================================
    // Analytics Events
    // ============================================

    object AnalyticsEvents {
        /**
         * Each event has a fixed lowercase snake_case name.
         */
        const val CONTENT_PLAYED = "content_played"
        const val CONTENT_SEARCHED = "content_searched"
        const val USER_REGISTERED = "user_registered"
        const val ERROR_OCCURRED = "error_occurred"
    }
}
