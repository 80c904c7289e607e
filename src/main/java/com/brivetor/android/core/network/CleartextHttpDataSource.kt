/*
 * Builds Media3 HTTP data sources that behave like DefaultHttpDataSource but log diagnostics when
 * a request fails because cleartext traffic is blocked. Factory collects the user agent, timeouts,
 * redirect policy and default headers through chained setters. createDataSource passes these to a
 * fresh DefaultHttpDataSource.Factory on each call and wraps the result. EnhancedHttpDataSource
 * forwards every call to that delegate. Only open inspects a failure: it logs the URL and host,
 * then rethrows the exception unchanged, so callers see the same error as without the wrapper.
 */
package com.brivetor.android.core.network

import android.net.Uri
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.TransferListener
import java.io.IOException
import java.net.URL
import timber.log.Timber

/**
 * HTTP DataSource factory that logs details about cleartext traffic errors
 * raised by the Network Security Configuration
 */
class CleartextHttpDataSource {

    companion object {
        private const val TAG = "CleartextHttpDataSource"
    }

    /**
     * The Int, Boolean and String settings are read when createDataSource runs, so a later setter
     * call changes only sources created after it.
     */
    class Factory : HttpDataSource.Factory {
        private var userAgent: String = "IPTV-Android/1.0"
        private var connectTimeoutMs: Int = 8000
        private var readTimeoutMs: Int = 8000
        private var allowCrossProtocolRedirects: Boolean = false
        /**
         * The two header setters replace its contents in place rather than reassigning it, so it
         * starts empty and holds only the last map given.
         */
        private var defaultRequestProperties: MutableMap<String, String> = mutableMapOf()

        fun setUserAgent(userAgent: String): Factory {
            this.userAgent = userAgent
            return this
        }

        fun setConnectTimeoutMs(connectTimeoutMs: Int): Factory {
            this.connectTimeoutMs = connectTimeoutMs
            return this
        }

        fun setReadTimeoutMs(readTimeoutMs: Int): Factory {
            this.readTimeoutMs = readTimeoutMs
            return this
        }

        fun setAllowCrossProtocolRedirects(allowCrossProtocolRedirects: Boolean): Factory {
            this.allowCrossProtocolRedirects = allowCrossProtocolRedirects
            return this
        }

        /**
         * Clears the map before copying, so keys from an earlier call do not survive; a map with
         * Authorization followed by an empty map leaves no headers.
         */
        override fun setDefaultRequestProperties(defaultRequestProperties: Map<String, String>): HttpDataSource.Factory {
            this.defaultRequestProperties.clear()
            this.defaultRequestProperties.putAll(defaultRequestProperties)
            return this
        }

        /**
         * Works like setDefaultRequestProperties, but a null argument clears all headers, and it
         * returns the concrete Factory type so the other setters can be chained.
         */
        fun setNullableDefaultRequestProperties(defaultRequestProperties: Map<String, String>?): Factory {
            this.defaultRequestProperties.clear()
            if (defaultRequestProperties != null) {
                this.defaultRequestProperties.putAll(defaultRequestProperties)
            }
            return this
        }

        override fun createDataSource(): HttpDataSource {
            // Log headers being used
            Timber.d("CleartextHttpDataSource: Creating DataSource with headers: ${defaultRequestProperties.keys.joinToString(", ")}")
            // The key lookup is case-sensitive, so a header stored as "authorization" still
            // produces the warning.
            if (defaultRequestProperties.containsKey("Authorization")) {
                Timber.d("CleartextHttpDataSource: ✅ Authorization header is present")
            } else {
                Timber.w("CleartextHttpDataSource: ⚠️ Authorization header is NOT present")
            }

            // Use DefaultHttpDataSource which respects Network Security Config
            // Cleartext traffic is controlled by network_security_config.xml
            val dataSource = DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setConnectTimeoutMs(connectTimeoutMs)
                .setReadTimeoutMs(readTimeoutMs)
                .setAllowCrossProtocolRedirects(allowCrossProtocolRedirects)
                .setDefaultRequestProperties(defaultRequestProperties)
                .createDataSource()

            // Wrap to catch cleartext errors and log useful information
            return EnhancedHttpDataSource(dataSource)
        }
    }

    /**
     * Wrapper that adds better error logging for cleartext traffic issues
     */
    private class EnhancedHttpDataSource(
        private val delegate: HttpDataSource
    ) : HttpDataSource {
        /**
         * Only IOException is caught; any other exception propagates without the diagnostic
         * logging.
         */
        override fun open(dataSpec: DataSpec): Long {
            try {
                return delegate.open(dataSpec)
            } catch (e: IOException) {
                // Check if it's a cleartext traffic error
                val message = e.message
                // Matching is by substring of the message text, so an IOException with a null
                // message or different wording is rethrown without the diagnostic lines.
                if (message != null && (message.contains("Cleartext HTTP traffic") || message.contains("not permitted"))) {
                    Timber.e("CleartextHttpDataSource: ❌ CLEARTEXT TRAFFIC ERROR ❌")
                    Timber.e("CleartextHttpDataSource: URL: ${dataSpec.uri}")
                    // java.net.URL throws for schemes it has no handler for, so the host falls
                    // back to "unknown" and the original exception is still the one rethrown.
                    val host = try {
                        URL(dataSpec.uri.toString()).host
                    } catch (e2: Exception) {
                        "unknown"
                    }
                    Timber.e("CleartextHttpDataSource: Host that needs cleartext access: $host")
                    Timber.e("CleartextHttpDataSource: 🔧 SOLUTION: Add this to network_security_config.xml:")
                    Timber.e("CleartextHttpDataSource: <domain includeSubdomains=\"false\">$host</domain>")
                    Timber.e("CleartextHttpDataSource: Or set cleartextTrafficPermitted=\"true\" in base-config")
                }
                // Rethrowing the same instance leaves the caller's error handling the same as with
                // the bare delegate.
                throw e
            }
        }
        /**
         * The remaining members forward directly, so listener registration, request properties,
         * reads and close all act on the wrapped DefaultHttpDataSource.
         */
        override fun addTransferListener(transferListener: TransferListener) = delegate.addTransferListener(transferListener)
        override fun clearAllRequestProperties() = delegate.clearAllRequestProperties()
        override fun clearRequestProperty(name: String) = delegate.clearRequestProperty(name)
        override fun close() = delegate.close()
        override fun getResponseCode(): Int = delegate.responseCode
        override fun getResponseHeaders(): Map<String, List<String>> = delegate.responseHeaders
        override fun getUri(): Uri? = delegate.uri
        override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int = delegate.read(buffer, offset, readLength)
        override fun setRequestProperty(name: String, value: String) = delegate.setRequestProperty(name, value)
    }
}
