/*
 * Stores a backend host and optional port in a Preferences DataStore and builds an API base URL
 * from them. setBackend writes both keys in one edit. getBaseUrl, getCurrentIp and getCurrentPort
 * each read a single snapshot with first() and fall back to fixed defaults when a key is absent.
 */
package com.brivetor.android.core.network

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import java.net.URI
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import timber.log.Timber

@Singleton
class BackendHandler @Inject constructor(
    private val context: Context
) {
    companion object {
        private val BACKEND_IP_KEY = stringPreferencesKey("backend_ip")
        private val BACKEND_PORT_KEY = stringPreferencesKey("backend_port")
    }

    /**
     * The delegate creates the DataStore on first access and reuses it for every later read and
     * edit made through this instance.
     */
    private val Context.backendDataStore by preferencesDataStore(name = "backend_config")

    /**
     * Get backend base URL from the stored IP and port
     */
    suspend fun getBaseUrl(): String {
        val preferences = context.backendDataStore.data.first()
        val ip = preferences[BACKEND_IP_KEY]
        val port = preferences[BACKEND_PORT_KEY]

        return if (ip != null) {
            if (port.isNullOrEmpty()) {
                "http://$ip/api/"
            } else {
                "http://$ip:$port/api/"
            }
        } else {
            // Default fallback
            "https://backend.example/api/"
        }
    }

    /**
     * Set backend IP and port
     */
    suspend fun setBackend(ip: String, port: String = "") {
        context.backendDataStore.edit { preferences ->
            preferences[BACKEND_IP_KEY] = ip
            // The port is always written, so setBackend(ip) with the default empty port clears an
            // earlier port, and getCurrentPort then returns "" instead of the fallback.
            preferences[BACKEND_PORT_KEY] = port
        }

        // Rebuilds the URL with the same rule as getBaseUrl, but only for the log line; nothing is
        // returned.
        val url = if (port.isEmpty()) {
            "http://$ip/api/"
        } else {
            "http://$ip:$port/api/"
        }
        Timber.i("🌐 Backend updated: $url")
    }

    /**
     * Get current backend IP
     */
    suspend fun getCurrentIp(): String {
        val preferences = context.backendDataStore.data.first()
        // With no stored IP, the host is parsed out of the default base URL, giving that URL's
        // host name.
        return preferences[BACKEND_IP_KEY] ?: extractIpFromUrl("https://backend.example/api/")
    }

    /**
     * Get current backend port
     */
    suspend fun getCurrentPort(): String {
        val preferences = context.backendDataStore.data.first()
        // The default URL has no explicit port, so URI.port is -1 and extractPortFromUrl returns
        // its fixed fallback port.
        return preferences[BACKEND_PORT_KEY] ?: extractPortFromUrl("https://backend.example/api/")
    }

    private fun extractIpFromUrl(url: String): String {
        return try {
            val uri = URI(url)
            // host is null when the URL has no parseable authority, and both that case and a parse
            // failure return the same fixed fallback.
            uri.host ?: "203.0.113.10"
        } catch (e: Exception) {
            "203.0.113.10"
        }
    }

    private fun extractPortFromUrl(url: String): String {
        return try {
            val uri = URI(url)
            val port = uri.port
            if (port != -1) port.toString() else "3000"
        } catch (e: Exception) {
            "3000"
        }
    }
}
