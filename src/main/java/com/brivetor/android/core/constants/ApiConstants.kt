package com.brivetor.android.core.constants

/**
 * API-related constants for the IPTV application
 */
object ApiConstants {

    // Base URLs
    val API_BASE_URL = "https://backend.example/api/"

    val STREAM_BASE_URL = "https://backend.example/stream/"

    // Base URL without the /api/ suffix, used by getServerStatusUrl()
    val BASE_URL = API_BASE_URL.removeSuffix("api/").removeSuffix("/")

    // API Endpoints
    object Endpoints {
        // Every path starts with "/"; getFullUrl strips it before joining onto the base URL.
        const val CATEGORIES = "/content/categories"
        const val CONTENT_BY_CATEGORY = "/delivery/content/category/{categoryId}"
        const val SERIES_SEASONS = "/series/{seriesId}/seasons"
        const val SEASON_EPISODES = "/series/{seriesId}/seasons/{seasonNumber}/episodes"
        const val EPISODE_STREAM = "/delivery/episodes/{episodeId}/stream"
        const val CHAPTER_STREAM = "/delivery/chapters/{chapterId}/stream"
        const val SCHEDULE_STREAM = "/delivery/schedules/{scheduleId}/stream"
        const val SERIES_DETAILS = "/series/{seriesId}"
        const val EVENT_SCHEDULES = "/specialized/events/{eventId}/schedules"
        const val CONTENT_STREAM = "/delivery/content/{contentId}/stream"
        
        const val CONTENT_SEARCH = "/delivery/content/search"
        const val FEATURED_CONTENT = "/delivery/content/featured"
        const val ANIME_CONTENT = "/specialized/anime"
        const val KIDS_CONTENT = "/specialized/kids"
        const val EVENTS = "/specialized/events"
        
        const val LOGIN = "/auth/login"
        const val REFRESH_TOKEN = "/auth/refresh"
        const val LOGOUT = "/auth/logout"
        const val USER_PROFILE = "/user/profile"
        const val CHANGE_PASSWORD = "/user/password"
        
        // Same path string as DEVICE_LIST.
        const val DEVICE_REGISTRATION = "/devices"
        // No builder exists for device paths, so callers must replace {deviceId} themselves.
        const val DEVICE_CHECK = "/devices/{deviceId}/check"
        const val USER_DEVICES = "/user/devices"
        const val DEVICE_REMOVE = "/devices/{deviceId}"
        const val DEVICE_LIST = "/devices"
        
        // User endpoints
        const val WATCH_HISTORY = "/user/history"
        const val FAVORITES = "/user/favorites"
    }

    // Query Parameters
    object Params {
        const val PAGE = "page"
        const val LIMIT = "limit"
        const val QUERY = "query"
        const val CATEGORY_ID = "categoryId"
        const val CONTENT_TYPE = "type"
        const val SORT = "sort"
        const val FILTER = "filter"
    }

    // Headers
    object Headers {
        const val AUTHORIZATION = "Authorization"
        const val CONTENT_TYPE = "Content-Type"
        const val USER_AGENT = "User-Agent"
        const val ACCEPT = "Accept"
        const val DEVICE_ID = "X-Device-ID"
        const val APP_VERSION = "X-App-Version"
    }

    // Content Types
    object ContentTypes {
        const val JSON = "application/json"
        const val FORM_DATA = "multipart/form-data"
        const val URL_ENCODED = "application/x-www-form-urlencoded"
    }

    // Error codes: negative values for client-side failures, otherwise HTTP status codes
    object ErrorCodes {
        const val NETWORK_ERROR = -1
        const val TIMEOUT_ERROR = -2
        const val UNAUTHORIZED = 401
        const val FORBIDDEN = 403
        const val NOT_FOUND = 404
        const val SERVER_ERROR = 500
    }

    // Pagination, retry and timeout defaults
    object Defaults {
        /**
         * The default already equals the maximum, so default requests ask for the largest page.
         */
        const val PAGE_SIZE = 500
        const val MAX_PAGE_SIZE = 500
        const val RETRY_ATTEMPTS = 3
        /**
         * Delay is in milliseconds; the timeout below is in seconds.
         */
        const val RETRY_DELAY_MS = 1000L
        const val TIMEOUT_SECONDS = 30L
    }

    /**
     * Build content URL with specific ID
     */
    fun buildContentUrl(contentId: String): String {
        // The ID is inserted verbatim. For example, "abc" gives "/delivery/content/abc/stream".
        return Endpoints.CONTENT_STREAM.replace("{contentId}", contentId)
    }

    /**
     * Build category URL with specific ID
     */
    fun buildCategoryUrl(categoryId: String): String {
        return Endpoints.CONTENT_BY_CATEGORY.replace("{categoryId}", categoryId)
    }

    /**
     * Build series URL with specific series ID
     */
    fun buildSeriesUrl(seriesId: String): String {
        return Endpoints.SERIES_DETAILS.replace("{seriesId}", seriesId)
    }

    /**
     * Build episode stream URL with specific ID
     */
    fun buildEpisodeStreamUrl(episodeId: String): String {
        return Endpoints.EPISODE_STREAM.replace("{episodeId}", episodeId)
    }

    /**
     * Build chapter stream URL with specific ID
     */
    fun buildChapterStreamUrl(chapterId: String): String {
        return Endpoints.CHAPTER_STREAM.replace("{chapterId}", chapterId)
    }

    /**
     * Build schedule stream URL with specific ID
     */
    fun buildScheduleStreamUrl(scheduleId: String): String {
        return Endpoints.SCHEDULE_STREAM.replace("{scheduleId}", scheduleId)
    }

    /**
     * Get full URL with endpoint
     */
    fun getFullUrl(endpoint: String): String {
        // Any string starting with "http", including "https", is returned unchanged.
        return if (endpoint.startsWith("http")) {
            endpoint
        } else {
            API_BASE_URL + endpoint.removePrefix("/")
        }
    }

    /**
     * Check if the API base URL points to a development server
     */
    fun isDevelopmentServer(): Boolean {
        // Matches these substrings anywhere in the URL, not just the host.
        return API_BASE_URL.contains("localhost") ||
               API_BASE_URL.contains("127.0.0.1")
    }

    /**
     * Get server status URL for connectivity check
     */
    fun getServerStatusUrl(): String {
        return "$BASE_URL/api/health"
    }
}
