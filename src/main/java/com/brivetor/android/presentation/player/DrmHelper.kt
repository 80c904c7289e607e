package com.brivetor.android.presentation.player

import android.content.Context
import android.net.Uri
import androidx.annotation.OptIn
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.brivetor.android.core.network.NetworkSecurityHelper
import com.brivetor.android.core.security.DynamicUserAgentManager
import com.brivetor.android.core.utils.LanguageManager
import com.brivetor.android.data.local.datastore.TokenManager
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.OkHttpClient
import timber.log.Timber

/**
 * Helper class for setting up ExoPlayer with DRM support.
 * Supports both DrmConfig-based setup (Widevine/PlayReady/ClearKey) and
 * hex-key ClearKey setup.
 * Supports proxy configuration.
 */
@OptIn(UnstableApi::class)
@Singleton
class DrmHelper @Inject constructor(
    private val tokenManager: TokenManager,
    private val userAgentManager: DynamicUserAgentManager
) {
    /**
     * These scheme IDs are passed to MediaItem.DrmConfiguration and must match the system IDs the
     * platform DRM framework reports.
     */
    companion object {
        private const val TAG = "DrmHelper"

        // DRM scheme UUIDs
        val WIDEVINE_UUID: UUID = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed")
        val PLAYREADY_UUID: UUID = UUID.fromString("9a04f079-9840-4286-ab92-e65be0885f95")
        val CLEARKEY_UUID: UUID = UUID.fromString("e2719d58-a985-b3c9-781a-b030af78d30e")
    }

    /**
     * Set up ExoPlayer with DRM configuration.
     * Supports Widevine, PlayReady, and ClearKey DRM types.
     *
     * @param context Application context
     * @param streamUrl The media stream URL
     * @param drmConfig DRM configuration
     * @param proxyUrl Optional HTTP/HTTPS proxy URL
     * @param dohUrl Optional DNS-over-HTTPS URL for DNS resolution
     * @param subtitleConfigs External subtitle configurations
     * @return Configured ExoPlayer and DefaultTrackSelector
     */
    fun setupExoPlayerWithDrmConfig(
        context: Context,
        streamUrl: String,
        drmConfig: DrmConfig,
        proxyUrl: String? = null,
        dohUrl: String? = null,
        subtitleConfigs: List<MediaItem.SubtitleConfiguration> = emptyList()
    ): DrmPlayerComponents {
        Timber.d("$TAG: Setting up player with DrmConfig type=${drmConfig.drmType}")

        // Each call creates its own selector, so parameter changes never leak between players.
        val trackSelector = DefaultTrackSelector(context)
        // Both bitrate overrides off and no cap leave adaptive selection free across all
        // renditions; H.264 is only a preference, not a filter.
        val parametersBuilder = trackSelector.buildUponParameters()
            .setForceLowestBitrate(false)
            .setForceHighestSupportedBitrate(false)
            .setMaxVideoBitrate(Int.MAX_VALUE)
            .setPreferredVideoMimeType(MimeTypes.VIDEO_H264)

        // Set preferred audio language based on app language setting
        val preferredAudioLanguage = resolvePreferredAudioLanguage(context)
        // With no resolved language the selector keeps its default audio choice.
        if (preferredAudioLanguage != null) {
            parametersBuilder.setPreferredAudioLanguage(preferredAudioLanguage)
            Timber.d("$TAG: 🔊 Preferred audio language set to: $preferredAudioLanguage")
        }

        trackSelector.setParameters(parametersBuilder)

        // Use provided proxy/doh or fallback to drmConfig values
        val effectiveProxyUrl = proxyUrl ?: drmConfig.proxyUrl
        val effectiveDohUrl = dohUrl ?: drmConfig.dohUrl
        // Missing config headers become an empty map, so the data source always gets a non-null
        // header map.
        val effectiveHeaders = drmConfig.customHeaders ?: emptyMap()

        val dataSourceFactory = createDataSourceFactory(
            context, 
            effectiveProxyUrl,
            effectiveDohUrl,
            effectiveHeaders
        )

        // Audio attributes
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .build()

        // Passing true to setAudioAttributes makes the player manage audio focus itself.
        // Noisy-audio handling pauses playback when headphones are unplugged.
        val player = ExoPlayer.Builder(context)
            .setTrackSelector(trackSelector)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .setAudioAttributes(audioAttributes, true)
            .setHandleAudioBecomingNoisy(true)
            .build()

        // Build MediaItem with DRM configuration
        val mediaItem = if (drmConfig.requiresLicenseServer()) {
            // Widevine or PlayReady - requires license server
            val drmUuid = when (drmConfig.drmType) {
                // The scheme UUID must match the DRM type, because the player uses it to pick the
                // DRM system.
                DrmConfig.DrmType.WIDEVINE -> WIDEVINE_UUID
                DrmConfig.DrmType.PLAYREADY -> PLAYREADY_UUID
                else -> PLAYREADY_UUID
            }

            MediaItem.Builder()
                .setUri(streamUrl)
                .setSubtitleConfigurations(subtitleConfigs)
                .setDrmConfiguration(
                    MediaItem.DrmConfiguration.Builder(drmUuid)
                        .setLicenseUri(drmConfig.licenseServerUrl)
                        .apply {
                            // Null headers add nothing; the license request uses only the player's
                            // defaults.
                            drmConfig.drmHeaders?.let { headers ->
                                setLicenseRequestHeaders(headers)
                            }
                        }
                        .build()
                )
                .build()
        } else if (drmConfig.isClearKey()) {
            // ClearKey - uses the license URI from the config
            val clearKeyLicenseUri = drmConfig.getClearKeyLicenseUri()
            // Without a license URI the item carries no DRM configuration at all.
            if (clearKeyLicenseUri != null) {
                MediaItem.Builder()
                    .setUri(streamUrl)
                    .setSubtitleConfigurations(subtitleConfigs)
                    .setDrmConfiguration(
                        MediaItem.DrmConfiguration.Builder(CLEARKEY_UUID)
                            .setLicenseUri(clearKeyLicenseUri)
                            .build()
                    )
                    .build()
            } else {
                // Fallback - just play without DRM config
                MediaItem.fromUri(streamUrl)
            }
        } else {
            // No DRM
            MediaItem.fromUri(streamUrl)
        }

        // The item is set but not prepared; the caller must call prepare() before playback starts.
        player.setMediaItem(mediaItem)

        // mediaSource is left null; the media source factory builds the source from the item.
        return DrmPlayerComponents(player, trackSelector)
    }

    /**
     * Set up ExoPlayer with DRM keys (hex-key ClearKey approach).
     * Keys format: KID:KEY
     * 
     * @param context Application context
     * @param streamUrl The media stream URL
     * @param drmKeysHex Hex-encoded keys in KID:KEY format
     * @param proxyUrl Optional HTTP/HTTPS proxy URL
     * @param forceClearKey Not used; the config is always ClearKey
     * @param dohUrl Optional DNS-over-HTTPS URL
     * @param subtitleConfigs External subtitle configurations
     * @return Configured ExoPlayer and DefaultTrackSelector
     */
    fun setupExoPlayerWithDrm(
        context: Context,
        streamUrl: String,
        drmKeysHex: String?,
        proxyUrl: String? = null,
        forceClearKey: Boolean = false,
        dohUrl: String? = null,
        subtitleConfigs: List<MediaItem.SubtitleConfiguration> = emptyList()
    ): DrmPlayerComponents {
        // Only the first 20 characters are logged, so full keys never reach the log.
        Timber.d("$TAG: Setting up player with DRM keys: ${drmKeysHex?.take(20)}...")

        // Hex-key approach converted to DrmConfig with ClearKey
        val drmConfig = DrmConfig(
            DrmConfig.DrmType.CLEARKEY, null, null, null, null, null, drmKeysHex
        )

        // The hex keys go into the last positional field of DrmConfig; license URL and headers
        // stay null.
        return setupExoPlayerWithDrmConfig(context, streamUrl, drmConfig, proxyUrl, dohUrl, subtitleConfigs)
    }

    /**
     * Set up ExoPlayer for Widevine with license server URL.
     * 
     * @param context Application context
     * @param streamUrl The media stream URL
     * @param licenseServerUrl License server URL
     * @param drmHeaders Optional headers for license request
     * @param proxyUrl Optional HTTP/HTTPS proxy URL
     * @param dohUrl Optional DNS-over-HTTPS URL
     * @param subtitleConfigs External subtitle configurations
     * @return Configured ExoPlayer and DefaultTrackSelector
     */
    fun setupExoPlayerWithWidevine(
        context: Context,
        streamUrl: String,
        licenseServerUrl: String,
        drmHeaders: Map<String, String>? = null,
        proxyUrl: String? = null,
        dohUrl: String? = null,
        subtitleConfigs: List<MediaItem.SubtitleConfiguration> = emptyList()
    ): DrmPlayerComponents {
        Timber.d("$TAG: Setting up Widevine DRM with license server: $licenseServerUrl")

        // Fields not named here keep their DrmConfig defaults.
        val drmConfig = DrmConfig(
            drmType = DrmConfig.DrmType.WIDEVINE,
            licenseServerUrl = licenseServerUrl,
            drmHeaders = drmHeaders
        )

        return setupExoPlayerWithDrmConfig(context, streamUrl, drmConfig, proxyUrl, dohUrl, subtitleConfigs)
    }

    /**
     * Build proxy-aware OkHttpClient for ExoPlayer.
     * Supports HTTP/HTTPS proxy,
     * DNS-over-HTTPS for DNS resolution,
     * and custom headers from DrmConfig.
     */
    internal fun createDataSourceFactory(
        context: Context,
        proxyUrl: String? = null,
        dohUrl: String? = null,
        customHeaders: Map<String, String>? = null
    ): DefaultDataSource.Factory {
        // Build OkHttpClient with proxy support
        val okHttpClientBuilder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)

        // Configure HTTP/HTTPS proxy if provided
        if (proxyUrl != null) {
            // Parse errors and an out-of-range port (InetSocketAddress accepts only 0..65535) are
            // logged, and the client connects directly instead of failing playback.
            try {
                val uri = Uri.parse(proxyUrl)
                val proxyHost = uri.host
                val proxyPort = if (uri.port > 0) uri.port else 8080

                // A string without a scheme or authority yields a null host; then no proxy is set
                // and nothing is logged.
                if (proxyHost != null) {
                    okHttpClientBuilder.proxy(
                        Proxy(Proxy.Type.HTTP, InetSocketAddress(proxyHost, proxyPort))
                    )
                    Timber.d("$TAG: Configured HTTP proxy: $proxyHost:$proxyPort")
                }
            } catch (e: Exception) {
                Timber.w("$TAG: Failed to configure proxy: ${e.message}")
                // Continue without proxy if parsing fails
            }
        }
        
        // Delegate DNS-over-HTTPS to NetworkSecurityHelper
        if (!dohUrl.isNullOrBlank()) {
            // A blank DoH URL counts as absent and leaves the system resolver in place.
            NetworkSecurityHelper.configureOkHttpClientBuilder(okHttpClientBuilder, dohUrl)
        }

        val okHttpClient = okHttpClientBuilder.build()

        // Create OkHttp-based data source factory with dynamic User-Agent
        val httpDataSourceFactory = OkHttpDataSource.Factory(okHttpClient)
            .setUserAgent(userAgentManager.getCurrentUserAgent())

        // Add custom headers from DrmConfig
        if (customHeaders != null) {
            // These headers are the defaults for every request this factory opens, not only the
            // first one.
            httpDataSourceFactory.setDefaultRequestProperties(customHeaders)
        }

        // DefaultDataSource sends http(s) URIs to the OkHttp factory and serves local schemes such
        // as file or content itself.
        return DefaultDataSource.Factory(context, httpDataSourceFactory)
    }

    /**
     * Build a ClearKey JSON license response from hex KID and KEY.
     * 
     * @param kidHex Key ID in hex format (dashes are removed)
     * @param keyHex Key in hex format
     * @return JSON license response string
     */
    fun buildClearKeyLicenseJson(kidHex: String, keyHex: String): String {
        // Convert hex (without dashes) to Base64
        val kidBase64 = DrmConfig.hexToBase64(kidHex.replace("-", ""))
        val keyBase64 = DrmConfig.hexToBase64(keyHex)
        
        // Dashes are stripped from the KID first, so a UUID-style KID and plain hex both give the
        // same license entry.
        return """{"keys":[{"kty":"oct","k":"$keyBase64","kid":"$kidBase64"}],"type":"temporary"}"""
    }

    /**
     * Extract KID from hex-encoded KID:KEY format.
     * 
     * @param drmKeysHex The keys string in "KID:KEY" format
     * @return The KID converted to UUID format, or null if not found
     */
    fun parseKidFromHex(drmKeysHex: String): String? {
        // Without a colon there is no KID. Only the text before the first colon is used, so
        // "KID:KEY" and "KID:KEY:more" give the same KID.
        if (!drmKeysHex.contains(":")) return null
        
        val parts = drmKeysHex.split(":")
        if (parts.isEmpty()) return null
        
        val kidHex = parts[0].trim()
        return DrmConfig.hexToUuid(kidHex)
    }

    /**
     * Resolve the preferred audio language code (ISO 639-1, 2 chars) based
     * on the app's language setting. Falls back to system language if
     * "system" is selected.
     */
    private fun resolvePreferredAudioLanguage(context: Context): String? {
        // Any failure returns null, so the player is still built, just without a preferred audio
        // language.
        return try {
            val languageManager = LanguageManager.getInstance(context)
            val selected = languageManager.savedLanguageCode()

            // Resolve "system" to the device's default locale
            val langCode = if (selected.equals("system", ignoreCase = true)) {
                // The first entry is the user's primary locale; the default locale is the fallback
                // when it is missing.
                val systemLocale = context.resources.configuration.locales[0]
                systemLocale?.language ?: Locale.getDefault().language
            } else {
                selected
            }

            // Normalize to 2-letter ISO 639-1 code
            val normalized = langCode.lowercase(Locale.ROOT)
            // Two- and three-letter codes map to one ISO 639-1 code, e.g. "deu" and "ger" give
            // "de" and "pt-br" gives "pt". Any other value keeps its first two characters, so
            // "nl-NL" gives "nl".
            when (normalized) {
                "en", "eng" -> "en"
                "de", "deu", "ger" -> "de"
                "fr", "fra", "fre" -> "fr"
                "es", "spa" -> "es"
                "it", "ita" -> "it"
                "pt", "por", "pt-br", "pt-pt", "pt_pt" -> "pt"
                "zh", "chi", "cmn", "zho" -> "zh"
                else -> langCode.take(2)
            }
        } catch (e: Exception) {
            Timber.w(e, "$TAG: Failed to resolve preferred audio language")
            null
        }
    }
}
