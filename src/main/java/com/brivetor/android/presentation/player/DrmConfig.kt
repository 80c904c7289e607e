package com.brivetor.android.presentation.player

import android.util.Base64

/**
 * DRM configuration model for content streams.
 */
data class DrmConfig(
    val drmType: DrmType,
    val licenseServerUrl: String? = null,
    val drmHeaders: Map<String, String>? = null,  // Generic DRM headers
    val clearKeyKid: String? = null,  // KID in UUID or hex form
    val clearKeyKey: String? = null,  // Hex encoded key
    val drmKeysJson: String? = null,  // Full ExoPlayer JSON format
    val drmKeysHex: String? = null,   // Hex "kid:key" pair
    val proxyUrl: String? = null,
    val dohUrl: String? = null,
    val customHeaders: Map<String, String>? = null  // Custom HTTP headers for stream
) {
    enum class DrmType {
        NONE,
        CLEARKEY,
        WIDEVINE,
        PLAYREADY,
        AES128
    }

    /**
     * Returns true if this is any kind of DRM protected content.
     */
    fun isDrmEnabled(): Boolean = drmType != DrmType.NONE

    /**
     * Returns true if this is ClearKey (static key) DRM.
     */
    fun isClearKey(): Boolean = drmType == DrmType.CLEARKEY

    /**
     * Returns true if requires remote license server.
     */
    fun requiresLicenseServer(): Boolean = drmType == DrmType.WIDEVINE || drmType == DrmType.PLAYREADY

    /**
     * Returns the ClearKey license URI for local key mapping.
     */
    fun getClearKeyLicenseUri(): String? {
        // Returns null for every non-ClearKey type, even when key fields are filled in.
        if (!isClearKey()) return null
        
        // Priority 1: Use the full ExoPlayer JSON if provided
        if (!drmKeysJson.isNullOrBlank()) {
            // The JSON is passed through as given, with no validation or re-encoding.
            return buildClearKeyDataUri(drmKeysJson)
        }
        
        // Priority 2: Build from clearKeyKid + clearKeyKey
        if (!clearKeyKid.isNullOrBlank() && !clearKeyKey.isNullOrBlank()) {
            val json = buildClearKeyJson(clearKeyKid, clearKeyKey)
            return buildClearKeyDataUri(json)
        }
        
        // Priority 3: Try to parse from drmKeysHex (hex "kid:key" pair)
        if (!drmKeysHex.isNullOrBlank() && drmKeysHex.contains(":")) {
            val parts = drmKeysHex.split(":")
            if (parts.size >= 2) {
                // Dashes are stripped from the kid so a UUID-form kid decodes the same as plain
                // hex. The key is not stripped.
                val kidHex = parts[0].trim().replace("-", "")
                val keyHex = parts[1].trim()
                
                // Convert hex to Base64
                val kidB64 = hexToBase64(kidHex)
                // Non-hex characters make hexToBase64 throw NumberFormatException.
                val keyB64 = hexToBase64(keyHex)
                
                // The keys use the Clear Key JWK layout. k and kid are base64url without padding,
                // so a 16-byte value (32 hex characters) becomes 22 characters.
                val json = """{"keys":[{"kty":"oct","k":"$keyB64","kid":"$kidB64"}],"type":"temporary"}"""
                return buildClearKeyDataUri(json)
            }
        }
        
        // Also reached when drmKeysHex has no colon.
        return null
    }

    /**
     * Builds a Clear Key JSON string from KID and key hex values.
     * Format: {"keys":[{"kty":"oct","k":"<key_base64>","kid":"<kid_base64>"}],"type":"temporary"}
     */
    private fun buildClearKeyJson(kidUuid: String, keyHex: String): String {
        val kidHex = kidUuid.replace("-", "")
        val kidB64 = hexToBase64(kidHex)
        val keyB64 = hexToBase64(keyHex)
        return """{"keys":[{"kty":"oct","k":"$keyB64","kid":"$kidB64"}],"type":"temporary"}"""
    }

    /**
     * Builds a data URI with the Clear Key JSON.
     */
    private fun buildClearKeyDataUri(json: String): String {
        // The outer data URI uses standard Base64 while the inner k and kid stay URL-safe. NO_WRAP
        // keeps the payload on one line so the URI is not split by line breaks.
        val encoded = Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP)
        return "data:application/json;base64,$encoded"
    }

    /**
     * Gets the KID UUID from Clear Key config.
     */
    fun getKidUuid(): String? {
        // Try explicit clearKeyKid first
        if (!clearKeyKid.isNullOrBlank()) {
            // Returned as stored. When set by fromContentStream, it is already in UUID form for a
            // 32-character hex kid.
            return clearKeyKid
        }
        
        // Try to parse from drmKeysHex
        if (!drmKeysHex.isNullOrBlank() && drmKeysHex.contains(":")) {
            val parts = drmKeysHex.split(":")
            if (parts.isNotEmpty()) {
                return hexToUuid(parts[0].trim())
            }
        }
        
        return null
    }

    companion object {
        /**
         * Creates DrmConfig from ContentStream DRM fields.
         */
        fun fromContentStream(
            drmType: String?,
            licenseServerUrl: String?,
            drmHeaders: Map<String, String>?,
            drmKeysExo: String?,
            drmKeysHex: String?,
            proxyUrl: String? = null,
            dohUrl: String? = null,
            customHeaders: Map<String, String>? = null
        ): DrmConfig {
            // Determine DRM type from API value
            val type = when (drmType?.lowercase()) {
                "widevine" -> DrmType.WIDEVINE
                "clearkey" -> DrmType.CLEARKEY
                "playready" -> DrmType.PLAYREADY
                "aes128", "aes-128" -> DrmType.AES128
                else -> {
                    // If there's a license server URL, infer Widevine
                    if (!licenseServerUrl.isNullOrBlank()) {
                        // A license URL is checked before any keys, so with no recognised type it
                        // wins over keys and selects Widevine.
                        DrmType.WIDEVINE
                    } else if (!drmKeysExo.isNullOrBlank()) {
                        // ExoPlayer JSON format -> Clear Key
                        DrmType.CLEARKEY
                    } else if (!drmKeysHex.isNullOrBlank()) {
                        // Hex "kid:key" format -> Clear Key
                        DrmType.CLEARKEY
                    } else {
                        DrmType.NONE
                    }
                }
            }

            // Parse drmKeysHex for fallback
            var clearKeyKid: String? = null
            var clearKeyKey: String? = null
            if (!drmKeysHex.isNullOrBlank() && drmKeysHex.contains(":")) {
                val parts = drmKeysHex.split(":")
                if (parts.size >= 2) {
                    // The kid is stored in UUID form and the key stays hex. Only the first two
                    // colon-separated parts are used. buildClearKeyJson strips the dashes again.
                    clearKeyKid = hexToUuid(parts[0].trim())
                    clearKeyKey = parts[1].trim()
                }
            }

            return DrmConfig(
                drmType = type,
                licenseServerUrl = licenseServerUrl,
                drmHeaders = drmHeaders,
                clearKeyKid = clearKeyKid,
                clearKeyKey = clearKeyKey,
                drmKeysJson = drmKeysExo,  // Pass through ExoPlayer JSON
                drmKeysHex = drmKeysHex,   // Pass through hex format
                proxyUrl = proxyUrl,
                dohUrl = dohUrl,
                customHeaders = customHeaders
            )
        }

        /**
         * Converts 32-character hex string to UUID format (8-4-4-4-12).
         */
        fun hexToUuid(hex: String): String {
            val cleanHex = hex.replace("-", "").lowercase()
            // Anything that is not 32 characters after removing dashes is returned unchanged,
            // keeping its original case and dashes.
            if (cleanHex.length != 32) return hex
            
            // For example, "0123456789ABCDEF0123456789ABCDEF" becomes
            // "01234567-89ab-cdef-0123-456789abcdef".
            return "${cleanHex.substring(0, 8)}-" +
                   "${cleanHex.substring(8, 12)}-" +
                   "${cleanHex.substring(12, 16)}-" +
                   "${cleanHex.substring(16, 20)}-" +
                   cleanHex.substring(20, 32)
        }

        /**
         * Converts hex string to Base64 URL-safe encoding (without padding).
         */
        fun hexToBase64(hex: String): String {
            // Convert hex to bytes
            val bytes = hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
            // Encode to Base64 URL-safe without padding
            return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        }
    }
}
