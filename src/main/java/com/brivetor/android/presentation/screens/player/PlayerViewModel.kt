/*
 * Drives the player route from loadContent, the single entry point. A live load fetches the
 * stream, plays it through ExoPlayerManager, wires the manager's callbacks and fills the channel
 * list once. A non-live load only starts a one-second poll that seeks once to the saved position
 * and mirrors progress into the state. onPlayerDestroyed then releases a live player or saves a
 * title's position, and it can save only after loadContent has set contentId.
 */
package com.brivetor.android.presentation.screens.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetor.android.domain.model.AudioTrack
import com.brivetor.android.domain.model.ContentItem
import com.brivetor.android.domain.model.ContentStream
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.model.SubtitleOption
import com.brivetor.android.domain.usecase.content.GetContentStreamUseCase
import com.brivetor.android.domain.usecase.content.GetLiveTVChannelsUseCase
import com.brivetor.android.domain.usecase.content.GetTvChannelCategoriesUseCase
import com.brivetor.android.domain.usecase.player.GetPlaybackProgressUseCase
import com.brivetor.android.domain.usecase.player.SavePlaybackProgressUseCase
import com.brivetor.android.presentation.player.ExoPlayerManager
import com.brivetor.android.presentation.player.toContentItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The player route. A live channel plays here, with the channel list beside it; a title or an
 * episode plays in its own screen, and this ViewModel only resumes it from the position saved on
 * this device and saves the position again when the player closes.
 */
@HiltViewModel
class PlayerViewModel @Inject constructor(
    private val exoPlayerManager: ExoPlayerManager,
    private val getContentStreamUseCase: GetContentStreamUseCase,
    private val getLiveTVChannelsUseCase: GetLiveTVChannelsUseCase,
    private val getTvChannelCategoriesUseCase: GetTvChannelCategoriesUseCase,
    private val savePlaybackProgressUseCase: SavePlaybackProgressUseCase,
    private val getPlaybackProgressUseCase: GetPlaybackProgressUseCase
) : ViewModel() {

    /**
     * Every change goes through update with copy, so concurrent changes to different fields do not
     * overwrite each other.
     */
    private val _uiState = MutableStateFlow(PlayerUiState())
    val uiState: StateFlow<PlayerUiState> = _uiState.asStateFlow()

    private val _channels = MutableStateFlow<List<ContentStream>>(emptyList())
    val channels: StateFlow<List<ContentStream>> = _channels.asStateFlow()

    /**
     * Exposes the manager's own player flow unchanged, so the screen and the manager share one
     * player.
     */
    val exoPlayerState get() = exoPlayerManager.playerState

    /**
     * Set to the last id given to loadContent, so each channel switch overwrites it. Read only by
     * onPlayerDestroyed.
     */
    private var contentId: String? = null
    /**
     * Holds the polling job, and at most one runs, because followTitle cancels the previous one
     * first.
     */
    private var titleJob: Job? = null

    fun loadContent(contentId: String, contentType: String) {
        this.contentId = contentId
        val isLive = contentType == "live"
        // Resets only the content state and the error. Position, duration and tracks from the
        // previous item stay until something overwrites them.
        _uiState.update { it.copy(contentState = UiState.Loading, isLiveTV = isLive, error = null) }
        if (!isLive) {
            // Returns before the stream is fetched and before callbacks are wired, because the
            // title plays in another screen.
            followTitle(contentId)
            return
        }
        // Reassigned on every live load. Each assignment replaces the manager's previous lambdas,
        // so callbacks are never stacked.
        setupPlayerCallbacks()
        viewModelScope.launch {
            // A Loading result changes nothing, so the state stays Loading.
            when (val result = getContentStreamUseCase(contentId)) {
                is Result.Success -> {
                    _uiState.update { it.copy(contentState = UiState.Success(result.data)) }
                    // The state shows Success before the player is prepared, so the controls can
                    // appear before any video does.
                    exoPlayerManager.prepareAndPlayWithContent(result.data.toContentItem())
                    // The channel list is fetched only while it is empty, so a failed fetch is
                    // retried on the next channel switch.
                    if (_channels.value.isEmpty()) loadChannels()
                }
                is Result.Error -> showError(result.exception)
                is Result.Loading -> Unit
            }
        }
    }

    private suspend fun loadChannels() {
        val result = getLiveTVChannelsUseCase()
        // Any non-success result is ignored and leaves the list as it was.
        if (result is Result.Success) _channels.value = result.data.map { it.toChannelStream() }
    }

    /**
     * Seeks the title to its saved position once the player knows its duration, then keeps the
     * position and duration in the state for the save on close.
     */
    private fun followTitle(contentId: String) {
        titleJob?.cancel()
        titleJob = viewModelScope.launch {
            // A null saved progress means no seek at all.
            var resumeAt = getPlaybackProgressUseCase(contentId)?.position
            while (isActive) {
                val duration = exoPlayerManager.duration
                // Until the player reports a positive duration, nothing is seeked or recorded.
                // Example: saved 120000, then a tick with duration 0 waits, and the next tick with
                // 3600000 seeks to 120000.
                if (duration > 0) {
                    resumeAt?.let { exoPlayerManager.seekTo(it) }
                    // Cleared after the first seek, so later ticks only record position and
                    // duration.
                    resumeAt = null
                    _uiState.update {
                        it.copy(currentPosition = exoPlayerManager.currentPosition, duration = duration)
                    }
                }
                // Polls once a second, so the recorded position can be up to a second old when it
                // is saved.
                delay(1000L)
            }
        }
    }

    private fun setupPlayerCallbacks() {
        exoPlayerManager.onError = { showError(it) }
        exoPlayerManager.onPositionUpdate = { position -> _uiState.update { it.copy(currentPosition = position) } }
        exoPlayerManager.onDurationUpdate = { duration -> _uiState.update { it.copy(duration = duration) } }
        // Audio tracks are re-read whenever playback starts, so the track list fills in once the
        // stream reports its tracks.
        exoPlayerManager.onPlayingStateChanged = { isPlaying ->
            _uiState.update { it.copy(isPlaying = isPlaying) }
            if (isPlaying) refreshAudioTracks()
        }
    }

    private fun showError(e: Throwable) {
        // Falls back to the exception's class name when it has no message, so the UI never gets a
        // null message.
        val message = e.message ?: e.javaClass.simpleName
        Timber.e(e, "PlayerViewModel: $message")
        // Besides the error state, playback is marked stopped and the message is kept in the
        // separate error field.
        _uiState.update { it.copy(contentState = UiState.Error(message, e), isPlaying = false, error = message) }
    }

    fun togglePlayPause() = exoPlayerManager.togglePlayPause()

    fun refreshAudioTracks() {
        val tracks = exoPlayerManager.getAvailableAudioTracks()
        // The selected track is the first one marked selected, or null when none is.
        _uiState.update { it.copy(availableAudioTracks = tracks, selectedAudioTrack = tracks.find { t -> t.isSelected }) }
    }

    fun selectAudioTrack(track: AudioTrack) {
        exoPlayerManager.selectAudioTrack(track)
        // The state takes the chosen track directly, without reading the tracks back from the
        // player.
        _uiState.update { it.copy(selectedAudioTrack = track) }
    }

    fun resetAudioTrack() {
        exoPlayerManager.resetAudioTrack()
        // A null selection stands for the reset state in the UI.
        _uiState.update { it.copy(selectedAudioTrack = null) }
    }

    /**
     * Not cached: each call asks the manager again.
     */
    fun getAvailableSubtitleOptions(): List<SubtitleOption> = exoPlayerManager.getAvailableSubtitleOptions()

    fun selectSubtitle(option: SubtitleOption) = exoPlayerManager.selectSubtitle(option)

    fun disableSubtitles() = exoPlayerManager.disableSubtitles()

    /** The screen left: a channel's player is released, a title's position is saved. */
    fun onPlayerDestroyed() {
        val state = _uiState.value
        // A live channel is released and its position is never saved.
        if (state.isLiveTV) {
            exoPlayerManager.release()
            return
        }
        // The polling stops first. The values saved are those from the state snapshot taken above.
        titleJob?.cancel()
        // If loadContent was never called, there is no id and nothing is saved.
        val id = contentId ?: return
        viewModelScope.launch { savePlaybackProgressUseCase(id, state.currentPosition, state.duration) }
    }
}

/**
 * Builds sidebar entries from channel items. Fields a ContentItem lacks become an empty category
 * id, null channel number, null tmdb id and null drmKeysExo, and a null stream URL becomes an
 * empty string.
 */
private fun ContentItem.toChannelStream() = ContentStream(
    id = id, categoryId = "", title = title, description = description, imageUrl = imageUrl,
    streamUrl = streamUrl ?: "", tmdbId = null, year = year, channelNumber = null,
    channelCategory = channelCategory, createdAt = createdAt, drmKeys = drmKeys, drmKeysExo = null,
    origin = origin, userAgent = userAgent, referer = referer, customHeaders = customHeaders,
    proxyUrl = proxyUrl, dohUrl = dohUrl
)
