package com.brivetor.android.presentation.navigation

/**
 * Navigation destinations for the IPTV Android application
 */
object IPTVDestinations {
    // Splash screen
    const val SPLASH = "splash"
    
    // Authentication flow
    const val AUTH_ROUTE = "auth"
    /**
     * Each value serves as a route string, so values must stay distinct across this object;
     * changing one changes the route itself.
     */
    const val ACTIVATION = "activation"
    const val DEVICE_REGISTRATION = "device_registration"
    const val USER_LOGIN = "user_login"
    
    // Main application
    const val MAIN_ROUTE = "main"
    const val HOME = "home"
    const val LIVE_TV = "live_tv"
    /**
     * This is its own route, distinct from LIVE_TV, so the two are not interchangeable.
     */
    const val LIVE_TV_DIRECT = "live_tv_direct"
    const val EVENTS = "events"
    const val SEARCH = "search"
    const val PROFILE = "profile"
    
    // Content player
    const val PLAYER = "player"
    const val EPISODIC_PLAYER = "episodic_player"
    
    // Detail and browsing screens
    const val DETAIL = "detail"
    const val SERIES_DETAIL = "series_detail"
    const val CATEGORY = "category"
    const val SEASON_DETAIL = "season_detail"
    const val EPISODE_DETAIL = "episode_detail"
    
    // Device management
    const val DEVICE_MANAGEMENT = "device_management"
    
    // Settings and other
    const val SETTINGS = "settings"
}
