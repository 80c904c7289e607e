/*
 * Owns whichever ExoPlayer is current and publishes it through playerState, so the UI can attach
 * to each new one. Every prepare path goes through initializePlayer or setPlayer. These release
 * the old player, attach the single shared listener, and record the track selector. The listener
 * and a main-looper ticker pass position, duration, playing state and errors to the optional
 * callbacks. Track lists are read from the player's currentTracks, and choices are written back as
 * TrackSelectionParameters overrides, so both are empty or no-ops until a player exists.
 */
package com.brivetor.android.presentation.player

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.brivetor.android.core.media.CodecCompatibilityHelper
import com.brivetor.android.core.network.NetworkSecurityHelper
import com.brivetor.android.core.security.DynamicUserAgentManager
import com.brivetor.android.data.local.datastore.TokenManager
import com.brivetor.android.domain.model.AudioTrack
import com.brivetor.android.domain.model.ContentItem
import com.brivetor.android.domain.model.SubtitleOption
import com.brivetor.android.domain.model.SubtitleTrack
import com.brivetor.android.domain.model.VideoTrack
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject
import timber.log.Timber

/**
 * The one Media3 ExoPlayer of the app (PlayerModule scopes it as a singleton). A plain stream
 * plays on the current player with a media source built for its proxy, DoH and headers; a
 * ClearKey stream gets the player DrmHelper builds. release() drops the player and the next
 * prepare builds a new one.
 */
@OptIn(UnstableApi::class)
class ExoPlayerManager(
    private val context: Context,
    private val drmHelper: DrmHelper,
    networkSecurityHelper: NetworkSecurityHelper,
    codecCompatibilityHelper: CodecCompatibilityHelper,
    tokenManager: TokenManager,
    userAgentManager: DynamicUserAgentManager
) {
    /**
     * Null before the first prepare and after release. Collectors see every swap, for example when
     * a DRM prepare replaces the plain player.
     */
    private val _playerState = MutableStateFlow<ExoPlayer?>(null)
    val playerState: StateFlow<ExoPlayer?> = _playerState.asStateFlow()
    val exoPlayer: ExoPlayer? get() = _playerState.value

    /**
     * The selector the current player was built with; tracksOf reads renderer indexes from its
     * mapped track info.
     */
    var trackSelector: DefaultTrackSelector? = null
        private set

    /**
     * Optional callbacks set by the owner. A null one is skipped.
     */
    var onError: ((Exception) -> Unit)? = null
    var onPositionUpdate: ((Long) -> Unit)? = null
    var onDurationUpdate: ((Long) -> Unit)? = null
    var onPlayingStateChanged: ((Boolean) -> Unit)? = null

    /**
     * 0 while there is no player.
     */
    val currentPosition: Long get() = exoPlayer?.currentPosition ?: 0L
    /** 0 while the duration is unknown (C.TIME_UNSET). */
    val duration: Long get() = exoPlayer?.duration?.takeIf { it > 0 } ?: 0L
    /**
     * 0 to 100, and 0 while there is no player.
     */
    val bufferedPercentage: Int get() = exoPlayer?.bufferedPercentage ?: 0

    private val handler = Handler(Looper.getMainLooper())

    // Reports the position once a second while playing, and once more when playback stops.
    private val positionTicker = object : Runnable {
        // Stops rescheduling once there is no player, so a tick after release posts nothing
        // further.
        override fun run() {
            val player = exoPlayer ?: return
            onPositionUpdate?.invoke(player.currentPosition)
            handler.postDelayed(this, 1000L)
        }
    }

    private val listener = object : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            Timber.e(error, "ExoPlayerManager: playback error")
            onError?.invoke(error)
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // Removing pending ticks first keeps only one ticker chain running, however often
            // isPlaying flips. Example: pausing at 42000 ms stops the ticker and sends one last
            // update of 42000.
            handler.removeCallbacks(positionTicker)
            if (isPlaying) handler.post(positionTicker) else onPositionUpdate?.invoke(currentPosition)
            onPlayingStateChanged?.invoke(isPlaying)
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            // Reported on every change to READY, including rebuffering after a seek. The value is
            // 0 while the duration is still unknown.
            if (playbackState == Player.STATE_READY) onDurationUpdate?.invoke(duration)
        }
    }

    fun initializePlayer() {
        // An existing player, including one DrmHelper built, is kept and reused for the next plain
        // stream.
        if (exoPlayer != null) return
        val selector = DefaultTrackSelector(context)
        setPlayer(ExoPlayer.Builder(context).setTrackSelector(selector).build(), selector)
    }

    private fun setPlayer(player: ExoPlayer, selector: DefaultTrackSelector) {
        // Releasing first clears the ticker and frees the old player before the new one is
        // published, so playerState briefly passes through null.
        release()
        player.addListener(listener)
        trackSelector = selector
        _playerState.value = player
    }

    fun prepareAndPlay(streamUrl: String, subtitleConfigs: List<MediaItem.SubtitleConfiguration> = emptyList()) =
        prepareAndPlayWithAnalysis(streamUrl, subtitleConfigs)

    fun prepareAndPlayWithAnalysis(
        streamUrl: String,
        subtitleConfigs: List<MediaItem.SubtitleConfiguration> = emptyList(),
        proxyUrl: String? = null,
        dohUrl: String? = null,
        headers: Map<String, String> = emptyMap()
    ) {
        Timber.d("ExoPlayerManager: preparing $streamUrl")
        initializePlayer()
        // Subtitles are attached to the media item as side-loaded configurations.
        val item = MediaItem.Builder().setUri(streamUrl).setSubtitleConfigurations(subtitleConfigs).build()
        // Each call builds a new data source factory for this stream's proxy, DoH and headers.
        // setMediaSource then replaces whatever the player held.
        val factory = DefaultMediaSourceFactory(drmHelper.createDataSourceFactory(context, proxyUrl, dohUrl, headers))
        exoPlayer?.apply {
            setMediaSource(factory.createMediaSource(item))
            prepare()
            playWhenReady = true
        }
    }

    /** ClearKey through DrmHelper: drmKeys is the ExoPlayer key JSON. */
    fun prepareAndPlayWithDrm(
        streamUrl: String,
        drmKeys: String,
        proxyUrl: String? = null,
        subtitleConfigs: List<MediaItem.SubtitleConfiguration> = emptyList(),
        dohUrl: String? = null
    ) {
        // Only the key JSON, proxy and DoH are given; the other fromContentStream arguments stay
        // null.
        val config = DrmConfig.fromContentStream(null, null, null, drmKeys, null, proxyUrl, dohUrl)
        val components = drmHelper.setupExoPlayerWithDrmConfig(context, streamUrl, config, proxyUrl, dohUrl, subtitleConfigs)
        // The DRM player replaces the current one through setPlayer, so the shared listener and
        // callbacks keep working.
        setPlayer(components.player, components.trackSelector)
        components.player.prepare()
        components.player.playWhenReady = true
    }

    /** AES-128 keys come with the stream itself; the player only needs the proxy and DoH. */
    fun prepareAndPlayAes(
        streamUrl: String,
        proxyUrl: String? = null,
        subtitleConfigs: List<MediaItem.SubtitleConfiguration> = emptyList(),
        dohUrl: String? = null
    ) = prepareAndPlayWithAnalysis(streamUrl, subtitleConfigs, proxyUrl, dohUrl)

    /** Plays a channel with its own Origin, User-Agent, Referer, custom headers (JSON), proxy and DoH. */
    fun prepareAndPlayWithContent(content: ContentItem) {
        // An item without a stream URL is ignored, and any current playback continues.
        val url = content.streamUrl ?: return
        val headers = mutableMapOf<String, String>()
        // The JSON must map names to strings: {"X-Token":"abc"} adds X-Token: abc. Malformed JSON
        // is dropped silently, though keys already read stay. Origin, User-Agent and Referer are
        // written afterwards, so they override JSON keys with the same name.
        content.customHeaders?.let { json ->
            runCatching { JSONObject(json).let { o -> o.keys().forEach { headers[it] = o.getString(it) } } }
        }
        content.origin?.let { headers["Origin"] = it }
        content.userAgent?.let { headers["User-Agent"] = it }
        content.referer?.let { headers["Referer"] = it }
        prepareAndPlayWithAnalysis(
            url, createSubtitleConfigurations(content.subtitleTracks, content.subtitleUrl),
            content.proxyUrl, content.dohUrl, headers
        )
    }

    fun createSubtitleConfigurations(
        subtitleTracks: List<SubtitleTrack>,
        subtitleUrl: String?
    ): List<MediaItem.SubtitleConfiguration> {
        // Listed tracks come first. subtitleUrl, if present, is added last with no language or
        // label.
        val tracks = subtitleTracks.map { Triple(it.url, it.language, it.label) } +
            listOfNotNull(subtitleUrl?.let { Triple(it, null, null) })
        // The format comes from the extension: "en.SRT" gives SubRip, and any other name, such as
        // "en.vtt", gives WebVTT.
        return tracks.map { (url, language, label) ->
            MediaItem.SubtitleConfiguration.Builder(Uri.parse(url))
                .setMimeType(if (url.endsWith(".srt", true)) MimeTypes.APPLICATION_SUBRIP else MimeTypes.TEXT_VTT)
                .setLanguage(language)
                .setLabel(label)
                .build()
        }
    }

    fun togglePlayPause() {
        val player = exoPlayer ?: return
        if (player.isPlaying) player.pause() else player.play()
    }

    fun seekTo(position: Long) {
        exoPlayer?.seekTo(position)
    }

    fun setVolume(volume: Float) {
        exoPlayer?.volume = volume
    }

    fun release() {
        // Stops the ticker before dropping the player so no tick runs against a released player.
        handler.removeCallbacks(positionTicker)
        exoPlayer?.let {
            it.removeListener(listener)
            it.release()
        }
        _playerState.value = null
        trackSelector = null
    }

    // ---- Tracks: groupIndex is the index in Player.currentTracks.groups ----

    private fun <T> tracksOf(type: Int, make: (renderer: Int, group: Int, track: Int, Format, Boolean) -> T): List<T> {
        // Empty while there is no player.
        val player = exoPlayer ?: return emptyList()
        val info = trackSelector?.currentMappedTrackInfo
        // The first renderer of this type in the mapped info, or -1 when the info or such a
        // renderer is missing. Every returned track shares it.
        val renderer = info?.let { (0 until it.rendererCount).firstOrNull { i -> it.getRendererType(i) == type } } ?: -1
        // g counts all groups, not only those of this type, matching the lookup in selectTrack.
        // Unsupported tracks are skipped, so track indexes can have gaps. Example: groups [video,
        // audio, audio] give audio tracks with groupIndex 1 and 2.
        return player.currentTracks.groups.withIndex().filter { it.value.type == type }.flatMap { (g, group) ->
            (0 until group.length).filter { group.isTrackSupported(it) }
                .map { make(renderer, g, it, group.getTrackFormat(it), group.isTrackSelected(it)) }
        }
    }

    /**
     * A track without a language is listed as "und".
     */
    fun getAvailableAudioTracks(): List<AudioTrack> = tracksOf(C.TRACK_TYPE_AUDIO) { r, g, t, f, sel ->
        AudioTrack(r, g, t, f.language ?: "und", f.label ?: "", sel)
    }

    fun getAvailableVideoTracks(): List<VideoTrack> = tracksOf(C.TRACK_TYPE_VIDEO) { r, g, t, f, sel ->
        VideoTrack(r, g, t, f.width, f.height, f.bitrate, f.frameRate, f.sampleMimeType ?: "", f.label ?: "", sel)
    }

    fun getAvailableSubtitleOptions(): List<SubtitleOption> = tracksOf(C.TRACK_TYPE_TEXT) { r, g, t, f, sel ->
        SubtitleOption(r, g, t, f.language ?: "", f.label ?: "", sel)
    }

    fun selectAudioTrack(track: AudioTrack) = selectTrack(C.TRACK_TYPE_AUDIO, track.groupIndex, track.trackIndex)

    fun selectVideoQuality(track: VideoTrack) = selectTrack(C.TRACK_TYPE_VIDEO, track.groupIndex, track.trackIndex)

    fun selectSubtitle(option: SubtitleOption) = selectTrack(C.TRACK_TYPE_TEXT, option.groupIndex, option.trackIndex)

    fun resetAudioTrack() = updateParameters { clearOverridesOfType(C.TRACK_TYPE_AUDIO) }

    fun resetVideoQuality() = updateParameters { clearOverridesOfType(C.TRACK_TYPE_VIDEO) }

    /**
     * Besides clearing overrides, this disables the text type. selectSubtitle turns it back on.
     */
    fun disableSubtitles() = updateParameters { clearOverridesOfType(C.TRACK_TYPE_TEXT).setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true) }

    private fun selectTrack(type: Int, groupIndex: Int, trackIndex: Int) {
        // A group index no longer in currentTracks makes this a no-op.
        val group = exoPlayer?.currentTracks?.groups?.getOrNull(groupIndex) ?: return
        updateParameters {
            // Re-enables the type, in case disableSubtitles turned it off. setOverrideForType
            // replaces any earlier override of that type, so one choice per type holds.
            setTrackTypeDisabled(type, false)
                .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, trackIndex))
        }
    }

    private fun updateParameters(change: androidx.media3.common.TrackSelectionParameters.Builder.() -> Unit) {
        val player = exoPlayer ?: return
        // The parameters are rebuilt from the current ones, so settings the change does not touch
        // are kept.
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon().apply(change).build()
    }
}
