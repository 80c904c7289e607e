package com.brivetor.android.domain.usecase.device

import timber.log.Timber

/**
 * Simple in-memory storage for login credentials
 * Used for device management operations that need a re-login
 */
object CredentialsStore {
    private var username: String? = null
    private var password: String? = null
    
    /**
     * Store credentials for potential device management operations
     * @param username IPTV provider username
     * @param password IPTV provider password
     */
    fun save(username: String, password: String) {
        this.username = username
        this.password = password
        Timber.d("CredentialsStore: Credentials saved for potential device management")
    }
    
    /**
     * Get stored credentials if available
     * @return Pair of username and password, or null if not stored
     */
    fun get(): Pair<String, String>? {
        // save sets both fields and clear resets both, so a value is returned only after save and
        // before any clear.
        return if (username != null && password != null) {
            // The !! is needed because mutable properties cannot be smart-cast after the null
            // check.
            Pair(username!!, password!!)
        } else {
            null
        }
    }
    
    /**
     * Clear stored credentials
     */
    fun clear() {
        username = null
        password = null
        Timber.d("CredentialsStore: Credentials cleared")
    }
}
