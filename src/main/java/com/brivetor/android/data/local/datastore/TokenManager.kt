/*
 * Keeps the access, refresh, expiry and device tokens as string entries in a Preferences
 * DataStore. Each value is read as a Flow that re-emits whenever the store changes. Writes go
 * through suspend edits that log failures instead of throwing, so callers cannot tell whether a
 * write landed. Clearing can also broadcast a force-logout reason on a shared flow for observers.
 * As an injected singleton, every consumer shares one store and one event stream.
 */
package com.brivetor.android.data.local.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import timber.log.Timber

/**
 * TokenManager with device token handling and force logout capabilities
 */
@Singleton
class TokenManager @Inject constructor(
    private val dataStore: DataStore<Preferences>
) {
    
    /**
     * All four values are plain strings; the expiry is stored and returned as text and is never
     * parsed or compared here.
     */
    companion object {
        private val ACCESS_TOKEN_KEY = stringPreferencesKey("access_token")
        private val REFRESH_TOKEN_KEY = stringPreferencesKey("refresh_token")
        private val TOKEN_EXPIRY_KEY = stringPreferencesKey("token_expiry")
        private val DEVICE_TOKEN_KEY = stringPreferencesKey("device_token")
    }
    
    // Force logout capabilities
    private val _forceLogoutEvent = MutableSharedFlow<ForceLogoutReason>(
        replay = 0,
        extraBufferCapacity = 1
    )
    /**
     * With replay 0, a collector that subscribes after an emission never sees it. The single extra
     * buffer slot lets the non-suspending tryEmit succeed while one event is still waiting for a
     * slow collector. If nobody is collecting, the event is simply dropped.
     */
    val forceLogoutEvent = _forceLogoutEvent.asSharedFlow()
    
    enum class ForceLogoutReason {
        AUTHENTICATION_FAILED,
        DEVICE_DISCONNECTED,
        TOKEN_REFRESH_FAILED
    }
    
    /**
     * Yields null while the key is absent. Because it maps the whole preferences stream, it can
     * re-emit the same value when an unrelated key changes.
     */
    fun getAccessToken(): Flow<String?> {
        return dataStore.data.map { preferences ->
            preferences[ACCESS_TOKEN_KEY]
        }
    }
    
    fun getRefreshToken(): Flow<String?> {
        return dataStore.data.map { preferences ->
            preferences[REFRESH_TOKEN_KEY]
        }
    }
    
    fun getDeviceToken(): Flow<String?> {
        return dataStore.data.map { preferences ->
            preferences[DEVICE_TOKEN_KEY]
        }
    }
    
    fun getTokenExpiry(): Flow<String?> {
        return dataStore.data.map { preferences ->
            preferences[TOKEN_EXPIRY_KEY]
        }
    }
    
    /**
     * The write runs inside an edit transaction. Any exception is caught and only logged, so this
     * returns normally even when nothing was persisted.
     */
    suspend fun saveAccessToken(token: String) {
        try {
            dataStore.edit { preferences ->
                preferences[ACCESS_TOKEN_KEY] = token
            }
            Timber.d("Access token saved successfully")
        } catch (e: Exception) {
            Timber.e(e, "Failed to save access token")
        }
    }
    
    suspend fun saveRefreshToken(token: String) {
        try {
            dataStore.edit { preferences ->
                preferences[REFRESH_TOKEN_KEY] = token
            }
            Timber.d("Refresh token saved successfully")
        } catch (e: Exception) {
            Timber.e(e, "Failed to save refresh token")
        }
    }
    
    suspend fun saveDeviceToken(token: String) {
        try {
            dataStore.edit { preferences ->
                preferences[DEVICE_TOKEN_KEY] = token
            }
            Timber.d("Device token saved successfully")
        } catch (e: Exception) {
            Timber.e(e, "Failed to save device token")
        }
    }
    
    suspend fun saveTokenExpiry(expiry: String) {
        try {
            dataStore.edit { preferences ->
                preferences[TOKEN_EXPIRY_KEY] = expiry
            }
            Timber.d("Token expiry saved successfully")
        } catch (e: Exception) {
            Timber.e(e, "Failed to save token expiry")
        }
    }
    
    /**
     * Both tokens are committed in one transaction, so a reader never sees a new access token
     * paired with an old refresh token.
     */
    suspend fun saveTokens(accessToken: String, refreshToken: String, expiresAt: String? = null) {
        try {
            dataStore.edit { preferences ->
                preferences[ACCESS_TOKEN_KEY] = accessToken
                preferences[REFRESH_TOKEN_KEY] = refreshToken
                // A null expiresAt skips the key rather than removing it. For example, saving new
                // tokens without an expiry keeps the previous expiry value.
                expiresAt?.let { preferences[TOKEN_EXPIRY_KEY] = it }
            }
            Timber.d("Authentication tokens saved successfully")
        } catch (e: Exception) {
            Timber.e(e, "Failed to save authentication tokens")
        }
    }
    
    /**
     * The device token is removed here as well, not just the login tokens.
     */
    suspend fun clearTokens() {
        try {
            dataStore.edit { preferences ->
                preferences.remove(ACCESS_TOKEN_KEY)
                preferences.remove(REFRESH_TOKEN_KEY)
                preferences.remove(TOKEN_EXPIRY_KEY)
                preferences.remove(DEVICE_TOKEN_KEY)
            }
            Timber.d("All tokens cleared successfully")
        } catch (e: Exception) {
            Timber.e(e, "Failed to clear tokens")
        }
    }
    
    // Token clearing with force logout
    suspend fun clearTokensWithForceLogout(reason: ForceLogoutReason) {
        // The tokens are removed before the event is emitted, so collectors reacting to it already
        // see an empty store. If the edit throws, no event is emitted.
        try {
            dataStore.edit { preferences ->
                preferences.remove(ACCESS_TOKEN_KEY)
                preferences.remove(REFRESH_TOKEN_KEY)
                preferences.remove(TOKEN_EXPIRY_KEY)
                preferences.remove(DEVICE_TOKEN_KEY)
            }
            Timber.d("All tokens cleared for force logout: $reason")
            
            // Emit force logout event
            _forceLogoutEvent.tryEmit(reason)
        } catch (e: Exception) {
            Timber.e(e, "Failed to clear tokens for force logout")
        }
    }
    
    /**
     * Only the device entry is removed; access, refresh and expiry stay intact.
     */
    suspend fun clearDeviceToken() {
        try {
            dataStore.edit { preferences ->
                preferences.remove(DEVICE_TOKEN_KEY)
            }
            Timber.d("Device token cleared successfully")
        } catch (e: Exception) {
            Timber.e(e, "Failed to clear device token")
        }
    }
    
    /**
     * Only the access token is checked, and the expiry is ignored. A stored empty string counts as
     * not authenticated, the same as a missing key.
     */
    fun isAuthenticated(): Flow<Boolean> {
        return dataStore.data.map { preferences ->
            !preferences[ACCESS_TOKEN_KEY].isNullOrEmpty()
        }
    }
}
