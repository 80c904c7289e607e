/*
 * Drives the player screen. loadContent fetches a stream record, falling back to plain content
 * details, publishes it as contentState, and then picks one ExoPlayerManager prepare path from the
 * encryption and header fields. All screen state lives in one MutableStateFlow of
 * AdvancedPlayerUiState, which is written by the public controls, by the player callbacks wired in
 * init, and by delayed track queries that run after each prepare call. Playback position feeds
 * periodic watch-progress saves, and a two-second loop started in init only logs the rendered
 * video format. onCleared stops that loop, saves progress and releases the manager.
 */
package com.brivetor.android.presentation.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem

import com.brivetor.android.core.error.ErrorHandler
import com.brivetor.android.domain.model.AudioTrack
import com.brivetor.android.domain.model.ContentDetails
import com.brivetor.android.domain.model.ContentItem
import com.brivetor.android.domain.model.ContentStream
import com.brivetor.android.domain.model.ContentType
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.model.SubtitleOption
import com.brivetor.android.domain.model.UiState
import com.brivetor.android.domain.model.VideoTrack
import com.brivetor.android.domain.model.toContentItem
import com.brivetor.android.domain.usecase.content.GetContentDetailsUseCase
import com.brivetor.android.domain.usecase.content.GetContentStreamUseCase
import com.brivetor.android.domain.usecase.user.UpdateWatchProgressUseCase

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * ⚠️ IMPORTANT: LiveTV-strict header injection
 *
 * This ViewModel orchestrates playback but the player must respect per-channel headers.
 *
 * Rule:
 * - If content has origin/userAgent/referer/customHeaders, playback goes through
 *   ExoPlayerManager.prepareAndPlayWithContent(content)
 * - EXO is the only player used
 */
@HiltViewModel
class AdvancedPlayerViewModel @Inject constructor(
    private val getContentDetailsUseCase: GetContentDetailsUseCase,
    private val getContentStreamUseCase: GetContentStreamUseCase,
    private val updateWatchProgressUseCase: UpdateWatchProgressUseCase,

    // Player management
    private val exoPlayerManager: ExoPlayerManager,

    // Error handling
    private val errorHandler: ErrorHandler
) : ViewModel() {

    /**
     * This is the single source of truth for the screen. Every write goes through update, so
     * coroutines and player callbacks each apply their copy to the latest value instead of
     * overwriting one another.
     */
    private val _uiState = MutableStateFlow(AdvancedPlayerUiState())
    /**
     * This is the read-only view for the UI. Collectors see each new copy, and a copy equal to the
     * current value is not emitted again.
     */
    val uiState: StateFlow<AdvancedPlayerUiState> = _uiState.asStateFlow()

    // Video quality monitoring job
    private var qualityMonitoringJob: kotlinx.coroutines.Job? = null

    // The 30-second span of the position at the last periodic progress save
    private var lastProgressSpan = 0L

    // Expose player instances for UI - ExoPlayer only
    val exoPlayerState get() = exoPlayerManager.playerState

    /**
     * The player is read through the manager on each access and can be null, which
     * logCurrentVideoQuality checks for.
     */
    val exoPlayer get() = exoPlayerManager.exoPlayer

    /**
     * Callbacks are wired before monitoring starts and before any loadContent call, so player
     * events reach the state flow from the start.
     */
    init {
        Timber.d("AdvancedPlayerViewModel initialized")
        setupPlayerCallbacks()
        startQualityMonitoring()
    }

    /**
     * Load content for playback - ExoPlayer only (LiveTV strict)
     */
    fun loadContent(contentId: String) {
        // This runs on viewModelScope, so it is cancelled with the ViewModel. The state is reset
        // to Loading, and the old error cleared, before the first use-case call, so every reload
        // shows loading again.
        viewModelScope.launch {
            _uiState.update { it.copy(contentState = UiState.Loading, error = null) }

            try {
                Timber.d("Loading content for playback: $contentId")

                // First try to get ContentStream with encryption info
                when (val result = getContentStreamUseCase(contentId)) {
                    is Result.Success -> {
                        // On the success path the stream record drives both the UI state and the
                        // player, so its encryption, proxy and header fields decide the prepare
                        // path.
                        val contentStream = result.data
                        Timber.d("Content stream loaded successfully: ${contentStream.title}")

                        // Convert ContentStream to ContentDetails for UI state
                        val contentDetails = contentStream.toContentDetails()
                        // contentState must be Success before playback starts, because
                        // updateWatchProgress returns early for any other state.
                        // startPlaybackWithContentStream launches its own coroutine, so its
                        // failures are caught there and not by the catch below.
                        _uiState.update { it.copy(contentState = UiState.Success(contentDetails), error = null) }

                        // Start playback with encryption support
                        startPlaybackWithContentStream(contentStream)
                    }
                    is Result.Error -> {
                        // The stream error is only logged and never reaches the UI; the details
                        // fallback below decides the final state.
                        val errorMessage = errorHandler.getErrorMessage(result.exception)
                        Timber.e("Failed to load content stream: $errorMessage", result.exception)

                        // Fallback to regular content details
                        Timber.d("Falling back to getContentDetails...")
                        // This is a second attempt with the same id. The screen shows an error
                        // only if this call also fails, and it then shows this call's message.
                        when (val detailsResult = getContentDetailsUseCase(contentId)) {
                            is Result.Success -> {
                                // content.toContentItem() here is the imported domain mapper, not
                                // the ContentStream extension in this file.
                                // startPlaybackWithContent re-checks the header fields of the item
                                // it produces.
                                val content = detailsResult.data
                                Timber.d("Content details loaded successfully: ${content.title}")
                                _uiState.update { it.copy(contentState = UiState.Success(content), error = null) }

                                // Start basic playback
                                startPlaybackWithContent(content.toContentItem())
                            }
                            is Result.Error -> {
                                val detailsErrorMessage = errorHandler.getErrorMessage(detailsResult.exception)
                                Timber.e("Failed to load content details: $detailsErrorMessage", detailsResult.exception)
                                _uiState.update {
                                    it.copy(
                                        contentState = UiState.Error(detailsErrorMessage),
                                        error = detailsErrorMessage
                                    )
                                }
                            }
                            is Result.Loading -> {
                                // A Loading result is only logged, so contentState stays Loading
                                // from the reset above.
                                Timber.d("Unexpected loading state in content details fallback")
                            }
                        }
                    }
                    is Result.Loading -> {
                        // As in the fallback, contentState stays Loading here.
                        Timber.d("Unexpected loading state in content stream loading")
                    }
                }
            } catch (e: Exception) {
                // This catches exceptions from the use cases and the mapping in this coroutine.
                // Failures inside the playback coroutines launched above are handled by their own
                // catch blocks.
                val errorMessage = errorHandler.getErrorMessage(e)
                Timber.e("Content loading exception: $errorMessage", e)
                _uiState.update {
                    it.copy(
                        contentState = UiState.Error(errorMessage),
                        error = errorMessage
                    )
                }
            }
        }
    }

    /**
     * Start playback with ExoPlayer only (LiveTV strict)
     */
    private fun startPlayback(streamUrl: String, subtitleConfigs: List<MediaItem.SubtitleConfiguration> = emptyList()) {
        viewModelScope.launch {
            try {
                Timber.d("▶ Using ExoPlayer for playback")
                _uiState.update { it.copy(playerType = PlayerType.EXO) }

                exoPlayerManager.prepareAndPlayWithAnalysis(streamUrl, subtitleConfigs)

                // Update available qualities after player is prepared
                kotlinx.coroutines.delay(1500) // Wait for player to prepare and tracks to be available
                updateAvailableQualities()

            } catch (e: Exception) {
                val errorMessage = errorHandler.getErrorMessage(e)
                Timber.e("Playback start exception: $errorMessage", e)
                _uiState.update {
                    it.copy(
                        contentState = UiState.Error(errorMessage),
                        error = errorMessage
                    )
                }
            }
        }
    }

    /**
     * Start playback with ContentStream containing encryption info
     */
    private fun startPlaybackWithContentStream(contentStream: ContentStream) {
        // This runs as a coroutine separate from loadContent, so its delays do not hold up
        // loading, and its exceptions land in the catch below.
        viewModelScope.launch {
            try {
                Timber.d("🎬 Starting playback with ContentStream: ${contentStream.title}")
                _uiState.update { it.copy(error = null, playerType = PlayerType.EXO) }

                _uiState.update { it.copy(playerType = PlayerType.EXO) }

                // Create subtitle configurations
                val subtitleConfigs = exoPlayerManager.createSubtitleConfigurations(
                    contentStream.subtitleTracks,
                    contentStream.subtitleUrl
                )

                // ⚠️ IMPORTANT: CHECK DRM ENCRYPTION FIRST!
                if (contentStream.drmKeysExo != null) {
                    // Use DRM playback for encrypted content (HIGHEST PRIORITY)
                    Timber.d("🔐 Using DRM playback for encrypted content")
                    // The branch order sets the priority. drmKeysExo wins even when drmKeys or
                    // header fields are also set, and headers are honoured only when both key
                    // fields are null. Example: a stream with drmKeysExo and a referer comes here,
                    // and the referer is not passed to this call.
                    exoPlayerManager.prepareAndPlayWithDrm(
                        streamUrl = contentStream.streamUrl,
                        drmKeys = contentStream.drmKeysExo,
                        proxyUrl = contentStream.proxyUrl,
                        subtitleConfigs = subtitleConfigs,
                        dohUrl = contentStream.dohUrl
                    )
                } else if (contentStream.drmKeys != null) {
                    // Use AES-128 encrypted playback for non-DRM encryption
                    Timber.d("🔐 Using AES-128 encrypted playback")
                    // Here only drmKeysExo is null. This call takes the stream URL, proxy,
                    // subtitle configurations and DoH URL; drmKeys itself only selects the branch.
                    exoPlayerManager.prepareAndPlayAes(
                        streamUrl = contentStream.streamUrl,
                        proxyUrl = contentStream.proxyUrl,
                        subtitleConfigs = subtitleConfigs,
                        dohUrl = contentStream.dohUrl
                    )
                } else {
                    // CHECK FOR LIVETV HEADERS - ONLY IF NO ENCRYPTION (LIVETV STRICT)
                    val hasLiveTvHeaders = contentStream.origin != null ||
                                          contentStream.userAgent != null ||
                                          contentStream.referer != null ||
                                          contentStream.customHeaders != null

                    // Any one non-null header field is enough. Only null is tested, so an empty
                    // value still counts as a header.
                    if (hasLiveTvHeaders) {
                        // On this path the ContentItem from the file's toContentItem carries the
                        // stream's subtitle fields, proxy and DoH URL itself. The subtitleConfigs
                        // built above are not passed.
                        Timber.d("🔧 Using LiveTV headers for content: ${contentStream.title}")

                        // Create ContentItem with LiveTV headers
                        val contentItem = contentStream.toContentItem()

                        // Use EXO player with LiveTV headers (no encryption)
                        exoPlayerManager.prepareAndPlayWithContent(contentItem)
                    } else {
                        // Use regular playback without LiveTV headers (no encryption)
                        Timber.d("📺 Using regular playback with analysis")
                        // The plain path passes the prebuilt subtitle configurations plus the
                        // proxy and DoH URLs positionally.
                        exoPlayerManager.prepareAndPlayWithAnalysis(
                            contentStream.streamUrl,
                            subtitleConfigs,
                            contentStream.proxyUrl,
                            contentStream.dohUrl
                        )
                    }
                }

                // Update available qualities after player is prepared
                kotlinx.coroutines.delay(1500) // Wait for player to prepare and tracks to be available
                // This runs 1.5 s after the prepare call returns. It reads whatever video tracks
                // the manager reports at that moment and resets selectedQuality to Auto.
                updateAvailableQualities()

                // Update audio tracks after player is prepared
                kotlinx.coroutines.delay(1000) // Wait a bit more for audio tracks to be available
                // These tracks are read 2.5 s after prepare in total. selectedAudioTrack is the
                // track flagged isSelected, or null when none is flagged; unlike
                // toggleAudioSelector, there is no fallback to the first track.
                val audioTracks = getAvailableAudioTracks()
                _uiState.update {
                    it.copy(
                        availableAudioTracks = audioTracks,
                        selectedAudioTrack = audioTracks.firstOrNull { track -> track.isSelected }
                    )
                }
                Timber.d("🎵 Updated audio tracks: ${audioTracks.size} tracks available")

            } catch (e: Exception) {
                // Any failure in the prepare calls or track reads replaces the Success set by
                // loadContent with Error, so the screen switches from content to the error view.
                val errorMessage = errorHandler.getErrorMessage(e)
                Timber.e("ContentStream playback start exception: $errorMessage", e)
                _uiState.update {
                    it.copy(
                        contentState = UiState.Error(errorMessage),
                        error = errorMessage
                    )
                }
            }
        }
    }

    /**
     * Start playback with a ContentItem (fallback without encryption)
     */
    private fun startPlaybackWithContent(content: com.brivetor.android.domain.model.ContentItem) {
        // This is the path for content from getContentDetails. It has no encryption branches, only
        // the header check.
        viewModelScope.launch {
            try {
                Timber.d("🎬 Starting playback with LiveTV headers support: ${content.title}")
                _uiState.update { it.copy(playerType = PlayerType.EXO) }

                // CHECK FOR LIVETV HEADERS (LIVETV STRICT)
                val hasLiveTvHeaders = content.origin != null ||
                                      content.userAgent != null ||
                                      content.referer != null ||
                                      content.customHeaders != null

                // This uses the same null-only header test as the stream path.
                if (hasLiveTvHeaders) {
                    Timber.d("🔧 Using LiveTV headers for content: ${content.title}")
                    // Use EXO player with LiveTV headers
                    exoPlayerManager.prepareAndPlayWithContent(content)
                } else {
                    // When streamUrl is null no prepare call is made, but the delayed track
                    // queries below still run and return whatever the manager holds.
                    Timber.d("📺 No LiveTV headers configured, using regular playback")
                    // Use regular EXO playback without extra headers
                    content.streamUrl?.let { url  ->
                        val subtitleConfigs = exoPlayerManager.createSubtitleConfigurations(
                            content.subtitleTracks,
                            content.subtitleUrl
                        )

                        // No proxy is passed on this path. dohUrl is given by name because the
                        // proxy position is skipped.
                        exoPlayerManager.prepareAndPlayWithAnalysis(
                            url,
                            subtitleConfigs,
                            dohUrl = content.dohUrl
                        )
                    }
                }

                // Update available qualities after player is prepared
                kotlinx.coroutines.delay(1500) // Wait for player to prepare and tracks to be available
                // The same 1.5 s and then 1 s timing as on the stream path applies, after
                // whichever branch ran.
                updateAvailableQualities()

                // Update audio tracks after player is prepared
                kotlinx.coroutines.delay(1000) // Wait a bit more for audio tracks to be available
                // selectedAudioTrack is null when no track is flagged selected.
                val audioTracks = getAvailableAudioTracks()
                _uiState.update {
                    it.copy(
                        availableAudioTracks = audioTracks,
                        selectedAudioTrack = audioTracks.firstOrNull { track -> track.isSelected }
                    )
                }
                Timber.d("🎵 Updated audio tracks: ${audioTracks.size} tracks available")

            } catch (e: Exception) {
                val errorMessage = errorHandler.getErrorMessage(e)
                Timber.e("Playback start exception: $errorMessage", e)
                _uiState.update {
                    it.copy(
                        contentState = UiState.Error(errorMessage),
                        error = errorMessage
                    )
                }
            }
        }
    }

    /**
     * Toggle play/pause
     */
    fun togglePlayPause() {
        // isPlaying is not written here. It changes only when the manager reports it through
        // onPlayingStateChanged.
        exoPlayerManager.togglePlayPause()
        Timber.d("Play/pause toggled")
    }

    /**
     * Seek to position
     */
    fun seekTo(position: Long) {
        exoPlayerManager.seekTo(position)
        // The position is written before updateWatchProgress, which reads it from the state;
        // reversing the order would save the pre-seek position. Example: at 10 000 of 100 000 ms,
        // seekTo(60 000) saves progress 0.6.
        _uiState.update { it.copy(currentPosition = position) }
        Timber.d("Seeked to position: $position")
        // lastProgressSpan is not touched here. Example: after seeking from span 0 to 60 000 ms
        // (span 2), the next updatePosition sees a new span and saves again.
        updateWatchProgress()
    }

    /**
     * Set volume
     */
    fun setVolume(volume: Float) {
        exoPlayerManager.setVolume(volume)
        _uiState.update { it.copy(volume = volume) }
        Timber.d("Volume set to: $volume")
    }

    /**
     * Set playback speed
     */
    fun setPlaybackSpeed(speed: Float) {
        // This calls the player directly instead of going through the manager. With no player, the
        // call is skipped but the state still records the speed.
        exoPlayerManager.exoPlayer?.setPlaybackSpeed(speed)
        _uiState.update { it.copy(playbackSpeed = speed) }
        Timber.d("Playback speed set to: $speed")
    }

    /**
     * Toggle subtitles
     */
    fun toggleSubtitles() {
        // The flag is flipped before the player call, so it records the request even if the call
        // below throws or no subtitle option exists.
        val newState = !_uiState.value.subtitlesEnabled
        _uiState.update { it.copy(subtitlesEnabled = newState) }
        Timber.d("Subtitles toggled: $newState")

        // Enabling selects the first available subtitle option and disabling turns subtitles off.
        // Failures in either case are ignored.
        if (!newState) {
            try {
                exoPlayerManager.disableSubtitles()
            } catch (e: Exception) {
                // Failures to disable subtitles are ignored
            }
        } else {
            try {
                // Enabling picks the first option the manager lists; with no options, nothing is
                // selected.
                exoPlayerManager.getAvailableSubtitleOptions().firstOrNull()?.let { option ->
                    exoPlayerManager.selectSubtitle(option)
                }
            } catch (e: Exception) {
                // Failures to enable subtitles are ignored
            }
        }
    }

    /**
     * Change video quality
     */
    fun changeQuality(quality: String) {
        Timber.d("AdvancedPlayerViewModel: Changing quality to: $quality")
        // The label is stored before the player changes, so the UI shows it even when no matching
        // track is found below.
        _uiState.update { it.copy(selectedQuality = quality) }

        // "Auto" is the sentinel that updateAvailableQualities puts first in the list. Any other
        // label is matched against track displayName.
        if (quality == "Auto") {
            // Reset to automatic adaptive streaming
            exoPlayerManager.resetVideoQuality()
            Timber.d("AdvancedPlayerViewModel: Reset to automatic video quality selection")
        } else {
            // Find the specific VideoTrack for this quality
            val trackGroups = getAvailableVideoTracks()
            // A fresh track list is fetched at call time. find returns the first track with that
            // displayName, which fits the deduplicated quality list, where a repeated name appears
            // once.
            val videoTrack = trackGroups.find { it.displayName == quality }

            if (videoTrack != null) {
                exoPlayerManager.selectVideoQuality(videoTrack)
                Timber.d("AdvancedPlayerViewModel: Selected video quality: ${videoTrack.displayName}")
            } else {
                Timber.e("AdvancedPlayerViewModel: Could not find video track for quality: $quality")
            }
        }
    }

    /**
     * Update current position and duration
     */
    fun updatePosition() {
        // These values are pulled from the manager, while the onPositionUpdate and
        // onDurationUpdate callbacks push them; both write the same fields.
        val currentPos = exoPlayerManager.currentPosition
        val duration = exoPlayerManager.duration
        val buffered = exoPlayerManager.bufferedPercentage

        _uiState.update {
            it.copy(
                currentPosition = currentPos,
                duration = duration,
                bufferedPercentage = buffered
            )
        }

        // Update watch progress each time playback enters another 30-second span
        if (currentPos / 30000 != lastProgressSpan) {
            // Integer division gives the 30-second span index: 65 000 ms gives 2. lastProgressSpan
            // starts at 0, so the first save comes at 30 000 ms. A save happens whenever the span
            // changes, forward or backward: reaching 65 000 from span 1 saves once and stores 2,
            // later calls within 60 000–89 999 save nothing, and a seek back to 20 000 saves
            // again.
            lastProgressSpan = currentPos / 30000
            // updateWatchProgress reads the position and duration just written above.
            updateWatchProgress()
        }
    }

    /**
     * Clear error message
     */
    fun clearError() {
        // Only the error text is cleared; contentState keeps any Error it holds.
        _uiState.update { it.copy(error = null) }
    }

    /**
     * Release player resources
     */
    fun releasePlayer() {
        Timber.d("Releasing player resources")
        // Progress is saved before the release, while the state still holds the position and
        // duration.
        updateWatchProgress()

        try {
            // Release failures are logged and not rethrown, so callers such as onCleared carry on.
            exoPlayerManager.release()
        } catch (e: Exception) {
            Timber.e(e, "Error releasing ExoPlayer")
        }
    }

    /**
     * Start monitoring video quality changes
     */
    private fun startQualityMonitoring() {
        // Cancelling any previous job first keeps a single logging loop running.
        stopQualityMonitoring() // Stop any existing monitoring

        qualityMonitoringJob = viewModelScope.launch {
            // isActive ends the loop after cancellation, and delay also stops on it. An exception
            // in one pass is logged, and the loop continues.
            while (isActive) {
                try {
                    logCurrentVideoQuality()
                } catch (e: Exception) {
                    Timber.e("Error monitoring video quality: ${e.message}", e)
                }
                kotlinx.coroutines.delay(2000L) // Update every 2 seconds
            }
        }
    }

    /**
     * Stop monitoring video quality changes
     */
    private fun stopQualityMonitoring() {
        // The job is nulled after cancel, so a later start finds no job to cancel.
        qualityMonitoringJob?.cancel()
        qualityMonitoringJob = null
    }

    /**
     * Log current video quality information
     */
    private fun logCurrentVideoQuality() {
        // The player is read once into a local, so the null check and every later use refer to the
        // same instance.
        val player = exoPlayer
        if (player == null) {
            Timber.d("🎥 CURRENT VIDEO QUALITY: ExoPlayer is null")
            return
        }

        try {
            val videoFormat = player.videoFormat
            if (videoFormat != null) {
                val width = videoFormat.width
                val height = videoFormat.height
                val bitrate = videoFormat.bitrate
                val frameRate = videoFormat.frameRate
                val codecs = videoFormat.sampleMimeType ?: "unknown"
                // Bitrate is in bits per second and is divided by 1024 twice, so 5 242 880 prints
                // "5.00". Zero or a negative value, such as Format.NO_VALUE (-1), prints
                // "unknown".
                val bitrateStr = if (bitrate > 0) {
                    String.format("%.2f", bitrate / 1024.0 / 1024.0)
                } else "unknown"
                val codec = videoFormat.codecs ?: "unknown"

                // Determine quality label based on resolution
                val qualityLabel = when {
                    // Both dimensions must reach a threshold, checked from the largest down, and
                    // the first fit wins. Example: 1920x800 fails 1080p on height and lands on
                    // 720p HD. Anything below 640x360 is shown as its raw size.
                    width >= 3840 && height >= 2160 -> "4K UHD"
                    width >= 1920 && height >= 1080 -> "1080p FHD"
                    width >= 1280 && height >= 720 -> "720p HD"
                    width >= 854 && height >= 480 -> "480p"
                    width >= 640 && height >= 360 -> "360p"
                    else -> "${width}x$height"
                }

                // Log comprehensive video information
                val playbackState = player.playbackState
                val isPlaying = player.isPlaying

                // Get the actual selected track from the player's current selections
                val trackSelector = exoPlayerManager.trackSelector
                // trackSelector can be null, and currentMappedTrackInfo is null before any
                // selection has been made. Each of these gaps yields its own text below.
                val currentMappedTrackInfo = trackSelector?.currentMappedTrackInfo
                var selectedTrackInfo = "unknown"

                if (currentMappedTrackInfo != null) {
                    // Find the video renderer index
                    val videoRendererIndex = (0 until currentMappedTrackInfo.rendererCount).find { index ->
                        currentMappedTrackInfo.getRendererType(index) == C.TRACK_TYPE_VIDEO
                    }

                    // The first renderer whose type is video is used. currentTrackSelections is
                    // indexed by renderer, so that index picks the video selection.
                    if (videoRendererIndex != null) {
                        val currentSelection = player.currentTrackSelections[videoRendererIndex]
                        if (currentSelection != null && currentSelection.length() > 0) {
                            // Only the first entry of the selection is reported, as its index
                            // within its track group.
                            val selectedTrack = currentSelection.getIndexInTrackGroup(0)
                            selectedTrackInfo = "Selected track: renderer=$videoRendererIndex, track=$selectedTrack"
                        } else {
                            selectedTrackInfo = "No track selection found"
                        }
                    } else {
                        selectedTrackInfo = "No video renderer found"
                    }
                } else {
                    selectedTrackInfo = "TrackSelector not available"
                }

                Timber.d("🎥 CURRENT VIDEO QUALITY: $qualityLabel (${width}x${height}) | ${bitrateStr} Mbps | ${String.format("%.1f", frameRate)} fps | $codecs | Codec: $codec | Playing: $isPlaying | State: $playbackState")
                Timber.d("🎥 TRACK INFO: $selectedTrackInfo")

                // Log UI selected quality for comparison
                val uiSelectedQuality = _uiState.value.selectedQuality
                // The UI label is checked against the same minimum sizes used for qualityLabel.
                // Because they are minimums, a larger format still matches: "720p HD" matches
                // 1920x1080 but not 854x480. Labels outside the five listed always count as a
                // match.
                if (uiSelectedQuality != "Auto") {
                    Timber.d("🎯 UI SELECTED QUALITY: $uiSelectedQuality")

                    // Check if quality matches what we expect
                    val expectedMatch = when (uiSelectedQuality) {
                        "360p" -> width >= 640 && height >= 360
                        "480p" -> width >= 854 && height >= 480
                        "720p HD" -> width >= 1280 && height >= 720
                        "1080p FHD" -> width >= 1920 && height >= 1080
                        "4K UHD" -> width >= 3840 && height >= 2160
                        else -> true
                    }

                    if (!expectedMatch) {
                        Timber.e("❌ QUALITY MISMATCH: UI shows '$uiSelectedQuality' but current format is ${width}x$height!")
                    } else {
                        Timber.d("✅ QUALITY MATCH: UI selection matches current format")
                    }
                } else {
                    Timber.d("🎯 UI QUALITY: Auto (Adaptive)")
                }

                // Log available qualities for verification
                val availableQualities = getAvailableVideoTracks()
                if (availableQualities.isNotEmpty()) {
                    Timber.d("🎯 AVAILABLE QUALITIES: ${availableQualities.joinToString(", ") { "${it.displayName} (${it.width}x${it.height})" }}")
                }

            } else {
                Timber.d("🎥 CURRENT VIDEO QUALITY: No video format available - player may not be prepared yet")
            }

        } catch (e: Exception) {
            Timber.e("Error getting video quality info: ${e.message}", e)
        }
    }

    override fun onCleared() {
        super.onCleared()
        Timber.d("AdvancedPlayerViewModel cleared, releasing player resources")
        // Monitoring stops first; releasePlayer then saves progress and releases the manager.
        stopQualityMonitoring()
        releasePlayer()
    }

    /**
     * Setup player callbacks
     */
    private fun setupPlayerCallbacks() {
        // The callbacks are stored on the manager and write straight into the state flow. A player
        // error clears isPlaying and replaces contentState, so the screen leaves the content view.
        exoPlayerManager.onError = { exception ->
            val errorMessage = errorHandler.getErrorMessage(exception)
            Timber.e("Player error: $errorMessage", exception)
            _uiState.update {
                it.copy(
                    contentState = UiState.Error(errorMessage),
                    isPlaying = false,
                    error = errorMessage
                )
            }
        }

        // These push updates only set fields. They do not trigger the 30-second progress save;
        // only updatePosition does that.
        exoPlayerManager.onPositionUpdate = { position ->
            _uiState.update { it.copy(currentPosition = position) }
        }

        exoPlayerManager.onDurationUpdate = { duration ->
            _uiState.update { it.copy(duration = duration) }
        }

        exoPlayerManager.onPlayingStateChanged = { isPlaying ->
            _uiState.update { it.copy(isPlaying = isPlaying) }
        }
    }

    /**
     * Update watch progress in repository
     */
    private fun updateWatchProgress() {
        val currentState = _uiState.value
        // Progress is saved only when content loaded successfully, and the id comes from that
        // content.
        val content = (currentState.contentState as? UiState.Success)?.data ?: return

        // A zero duration would give an infinite or NaN fraction, so nothing is saved. Example: 45
        // 000 of 90 000 ms saves 0.5.
        if (currentState.duration > 0) {
            val progress = currentState.currentPosition.toFloat() / currentState.duration
            // The state snapshot is taken before launch, so the save uses the values at call time
            // even if the state changes in the meantime.
            viewModelScope.launch {
                try {
                    updateWatchProgressUseCase(content.id, progress, currentState.duration)
                    Timber.d("Watch progress updated for content: $progress")
                } catch (e: Exception) {
                    Timber.e("Failed to update watch progress", e)
                }
            }
        }
    }

    /**
     * Refresh audio tracks shown by the audio selector
     */
    fun toggleAudioSelector() {
        Timber.d("AdvancedPlayerViewModel: Audio selector toggle requested")

        // Get available audio tracks and force update UI state
        val audioTracks = getAvailableAudioTracks()
        // Unlike the refresh after prepare, this falls back to the first track when none is
        // flagged, so a selection exists whenever any track does.
        _uiState.update { state ->
            state.copy(
                availableAudioTracks = audioTracks,
                selectedAudioTrack = audioTracks.find { it.isSelected } ?: audioTracks.firstOrNull()
            )
        }
    }

    /**
     * Get available audio tracks from current player
     */
    fun getAvailableAudioTracks(): List<AudioTrack> {
        return exoPlayerManager.getAvailableAudioTracks()
    }

    /**
     * Get available video tracks from current player
     */
    fun getAvailableVideoTracks(): List<VideoTrack> {
        return exoPlayerManager.getAvailableVideoTracks()
    }

    /**
     * Update available qualities for the player
     */
    private fun updateAvailableQualities() {
        try {
            val videoTracks = getAvailableVideoTracks()

            // Create quality list with proper labels
            val qualities = mutableListOf("Auto")

            // This keeps first-seen order and drops repeated displayNames, with Auto always first.
            // Example: tracks 1080p, 720p, 720p give [Auto, 1080p, 720p].
            videoTracks.forEach { track ->
                val quality = track.displayName
                if (!qualities.contains(quality)) {
                    qualities.add(quality)
                }
            }

            // selectedQuality is reset to Auto on every refresh, so an earlier choice is dropped
            // when tracks are read after a new load.
            _uiState.update {
                it.copy(
                    availableQualities = qualities,
                    availableVideoQualities = videoTracks,
                    selectedQuality = "Auto"
                )
            }

            Timber.d("AdvancedPlayerViewModel: Updated available qualities: ${qualities.joinToString(", ")}")
        } catch (e: Exception) {
            Timber.e("AdvancedPlayerViewModel: Error updating available qualities: ${e.message}", e)
            // Fallback to default qualities
            _uiState.update {
                // On failure, a fixed label list is shown with no VideoTracks. changeQuality then
                // finds a track for one of these labels only if the live list has that
                // displayName.
                it.copy(
                    availableQualities = listOf("Auto", "1080p", "720p", "480p"),
                    availableVideoQualities = emptyList(),
                    selectedQuality = "Auto"
                )
            }
        }
    }

    /**
     * Select an audio track
     */
    fun selectAudioTrack(audioTrack: AudioTrack) {
        // The state records the passed track itself. The list is read again so its isSelected
        // flags reflect the player after the change.
        exoPlayerManager.selectAudioTrack(audioTrack)
        Timber.d("AdvancedPlayerViewModel: Audio track selected: ${audioTrack.label}")

        val audioTracks = getAvailableAudioTracks()
        _uiState.update {
            it.copy(
                availableAudioTracks = audioTracks,
                selectedAudioTrack = audioTrack
            )
        }
    }

    /**
     * Reset audio track to default
     */
    fun resetAudioTrack() {
        exoPlayerManager.resetAudioTrack()
        Timber.d("AdvancedPlayerViewModel: Audio track reset to auto")

        val audioTracks = getAvailableAudioTracks()
        // A null selectedAudioTrack stands for no explicit choice. The list is read again after
        // the reset.
        _uiState.update {
            it.copy(
                availableAudioTracks = audioTracks,
                selectedAudioTrack = null
            )
        }
    }

    /**
     * Get available subtitle tracks from current player
     */
    fun getAvailableSubtitleOptions(): List<SubtitleOption> {
        return exoPlayerManager.getAvailableSubtitleOptions()
    }

    /**
     * Select a subtitle track
     */
    fun selectSubtitleOption(option: SubtitleOption) {
        // This does not touch subtitlesEnabled; only toggleSubtitles changes that flag.
        exoPlayerManager.selectSubtitle(option)
        Timber.d("AdvancedPlayerViewModel: Subtitle selected: ${option.label}")
    }

    /**
     * Disable all subtitles
     */
    fun resetSubtitles() {
        // subtitlesEnabled keeps its last value here as well.
        exoPlayerManager.disableSubtitles()
        Timber.d("AdvancedPlayerViewModel: Subtitles disabled")
    }
}

/**
 * Builds the UI model positionally. A missing description or image becomes an empty string, the
 * type is always MOVIE, and createdAt is passed twice. The header and subtitle fields pass
 * through, so contentState keeps them; the remaining slots are null or empty.
 */
internal fun ContentStream.toContentDetails(): ContentDetails {
    // The stream's image is used for both the poster and the backdrop
    return ContentDetails(
        id,
        title,
        description ?: "",
        imageUrl ?: "",
        imageUrl ?: "",
        null,
        null,
        year,
        null,
        emptyList(),
        ContentType.MOVIE,
        null,
        streamUrl,
        null,
        null,
        null,
        null,
        null,
        null,
        createdAt,
        createdAt,
        origin,
        userAgent,
        referer,
        customHeaders,
        subtitleUrl,
        subtitleTracks
    )
}

/**
 * The stream as a ContentItem for ExoPlayerManager.prepareAndPlayWithContent: its LiveTV headers,
 * proxy, DoH and subtitles, typed as MOVIE.
 */
internal fun ContentStream.toContentItem() = ContentItem(
    id = id,
    title = title,
    description = description,
    imageUrl = imageUrl,
    backdropUrl = null,
    duration = null,
    year = year,
    rating = null,
    genres = emptyList(),
    type = ContentType.MOVIE,
    streamUrl = streamUrl,
    createdAt = createdAt,
    updatedAt = createdAt,
    drmKeys = drmKeys,
    origin = origin,
    userAgent = userAgent,
    referer = referer,
    customHeaders = customHeaders,
    proxyUrl = proxyUrl,
    dohUrl = dohUrl,
    subtitleUrl = subtitleUrl,
    subtitleTracks = subtitleTracks
)
