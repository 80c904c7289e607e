/*
 * Holds one playable stream entry as Gson decodes it from JSON, binding each property to its
 * snake_case key. Beyond the required title and stream URL, it carries optional DRM settings,
 * request headers, proxy and DNS-over-HTTPS URLs, subtitle tracks and two access flags.
 */
package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Not every parameter has a default, so Gson builds instances without this constructor and skips
 * the defaults: a missing key leaves nullable fields null, the Boolean flags false, and even
 * non-null fields like title null.
 */
data class ContentStreamDto(
    @SerializedName("id") val id: Long,
    @SerializedName("category_id") val categoryId: Long,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String?,
    @SerializedName("poster_url") val posterUrl: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("stream_url") val streamUrl: String,
    @SerializedName("tmdb_id") val tmdbId: Long?,
    @SerializedName("year") val year: Int?,
    @SerializedName("channel_number") val channelNumber: Int?,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("drm_keys") val drmKeys: String?,
    @SerializedName("drm_keys_exo") val drmKeysExo: String?,
    @SerializedName("drm_type") val drmType: String? = null,
    @SerializedName("license_server_url") val licenseServerUrl: String? = null,
    @SerializedName("drm_headers") val drmHeaders: Map<String, String>? = null,
    // Headers
    @SerializedName("origin") val origin: String? = null,
    @SerializedName("user_agent") val userAgent: String? = null,
    @SerializedName("referer") val referer: String? = null,
    @SerializedName("custom_headers") val customHeaders: String? = null,
    @SerializedName("proxy_url") val proxyUrl: String? = null,
    @SerializedName("doh_url") val dohUrl: String? = null,
    // Subtitle
    @SerializedName("subtitle_url") val subtitleUrl: String? = null,
    @SerializedName("subtitles") val subtitles: List<SubtitleTrackDto>? = null,
    // Access control
    @SerializedName("requires_auth") val requiresAuth: Boolean = false,
    @SerializedName("is_internal_stream") val isInternalStream: Boolean = false
)
