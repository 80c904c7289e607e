/*
 * Drives playback of series episodes. It loads a series, flattens its seasons into one episode
 * list, fetches each episode's stream and hands it to ExoPlayerManager, then mirrors the manager's
 * callbacks into a single EpisodicPlayerUiState flow. currentContent and currentEpisode are shared
 * by next/previous navigation, autoplay and progress saving. A session starts with loadContent, or
 * with loadEpisode for a lone episode. Each playEpisode call initializes the player, reassigns the
 * callbacks and prepares the stream in that order, and onCleared releases the player.
 */
package com.brivetor.android.presentation.screens.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.Player
import com.brivetor.android.domain.model.AudioTrack
import com.brivetor.android.domain.model.ContentDetails
import com.brivetor.android.domain.model.ContentType
import com.brivetor.android.domain.model.Episode
import com.brivetor.android.domain.model.EpisodeStream
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.usecase.content.GetContentDetailsUseCase
import com.brivetor.android.domain.usecase.series.GetEpisodeStreamUseCase
import com.brivetor.android.domain.usecase.series.GetSeriesDetailsByContentIdUseCase
import com.brivetor.android.domain.usecase.user.UpdateWatchProgressUseCase
import com.brivetor.android.presentation.player.ExoPlayerManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Holds no player itself: the ExoPlayer instance only reaches callers through playerState once
 * playEpisode has prepared a stream.
 */
@HiltViewModel
class EpisodicPlayerViewModel @Inject constructor(
    private val getContentDetailsUseCase: GetContentDetailsUseCase,
    private val getSeriesDetailsUseCase: GetSeriesDetailsByContentIdUseCase,
    private val getEpisodeStreamUseCase: GetEpisodeStreamUseCase,
    private val updateWatchProgressUseCase: UpdateWatchProgressUseCase,
    private val exoPlayerManager: ExoPlayerManager
) : ViewModel() {

    /**
     * Every update replaces the whole state with a copy of the current value, so fields not named
     * in a copy call keep their previous values.
     */
    private val _uiState = MutableStateFlow(EpisodicPlayerUiState())
    val uiState: StateFlow<EpisodicPlayerUiState> = _uiState.asStateFlow()

    /**
     * Null either before loading finishes or in single-episode mode (loadEpisode). While it is
     * null, next/previous navigation and autoplay do nothing.
     */
    private var currentContent: ContentDetails? = null
    private var currentEpisode: Episode? = null

    // The 5-second span of the position at the last periodic progress save
    private var lastProgressSpan = 0L

    init {
        // observePlayerState only logs; real player events arrive through the callbacks set in
        // setupPlayerCallbacks.
        observePlayerState()
    }

    /**
     * Loads series content and initializes episodic playback
     */
    fun loadContent(contentId: String, episodeId: String? = null) {
        // Runs in viewModelScope, so the load is cancelled if the ViewModel is cleared
        // mid-request.
        viewModelScope.launch {
            try {
                Timber.d("EpisodicPlayerViewModel: Loading content $contentId, episode $episodeId")

                // contentState goes to Loading before the fetch, and playerState is left untouched
                // until an episode is chosen.
                _uiState.value = _uiState.value.copy(
                    contentState = UiState.Loading
                )

                // Get series details
                val seriesResult = getSeriesDetailsUseCase(contentId)
                
                if (seriesResult.isSuccess) {
                    // Episodes are flattened across seasons in season order, so next/previous
                    // navigation crosses from one season's last episode into the next season's
                    // first.
                    val seriesDetails = seriesResult.getOrThrow()
                    
                    // Convert SeriesDetails to ContentDetails
                    val contentDetails = ContentDetails(
                        id = seriesDetails.content.id.toString(),
                        title = seriesDetails.content.title,
                        description = seriesDetails.content.description,
                        imageUrl = seriesDetails.content.imageUrl,
                        posterUrl = seriesDetails.content.imageUrl,
                        backdropUrl = seriesDetails.backdropUrl,
                        duration = null,
                        year = seriesDetails.content.year,
                        rating = null,
                        genres = emptyList(),
                        type = ContentType.SERIES,
                        originalType = null,
                        episodes = seriesDetails.seasons.flatMap { it.episodes },
                        seasons = seriesDetails.seasons,
                        streamUrl = null,
                        cast = null,
                        director = null,
                        trailer = null,
                        relatedContent = null,
                        createdAt = seriesDetails.createdAt,
                        updatedAt = seriesDetails.createdAt
                    )
                    
                    // Stored before playEpisode runs so that playEpisode sees non-null content and
                    // keeps these series details instead of replacing them with stream-derived
                    // ones.
                    currentContent = contentDetails
                    
                    _uiState.value = _uiState.value.copy(
                        contentState = UiState.Success(contentDetails)
                    )
                    
                    // Start playing the specified episode or first episode
                    val targetEpisode = if (episodeId != null) {
                        // Matches on the id's string form, so "42" finds id 42L but "042" finds
                        // nothing. With no match, nothing plays and playerState stays as it was,
                        // while contentState still shows Success.
                        contentDetails.episodes?.find { it.id.toString() == episodeId }
                    } else {
                        // A null or empty episode list also leaves targetEpisode null, so nothing
                        // is played.
                        contentDetails.episodes?.firstOrNull()
                    }
                    
                    if (targetEpisode != null) {
                        playEpisode(targetEpisode)
                    }
                    
                    Timber.d("EpisodicPlayerViewModel: Successfully loaded ${contentDetails.title}")
                    
                } else {
                    // A failed result leaves currentContent unchanged and never starts playback.
                    val error = seriesResult.exceptionOrNull()
                    Timber.d("EpisodicPlayerViewModel: Failed to load content: ${error?.message}")
                    _uiState.value = _uiState.value.copy(
                        contentState = UiState.Error("Error al cargar el contenido: ${error?.message}")
                    )
                }

            } catch (e: Exception) {
                // Exceptions thrown anywhere in the load, including from playEpisode's synchronous
                // part, end as a contentState error.
                Timber.d("EpisodicPlayerViewModel: Exception loading content: ${e.message}")
                _uiState.value = _uiState.value.copy(
                    contentState = UiState.Error("Error inesperado: ${e.message}")
                )
            }
        }
    }

    /**
     * Plays one episode on its own (route player/{id}?type=episode), headed by its stream's title
     */
    fun loadEpisode(episodeId: String) {
        // Clearing the series makes playEpisode build the header from the stream and disables
        // next/previous navigation and autoplay for this episode.
        currentContent = null
        // The Episode carries only the parsed id, with its other fields zero or empty. A
        // non-numeric id such as "abc" parses to 0, so the stream is requested for "0".
        playEpisode(Episode(episodeId.toLongOrNull() ?: 0L, 0L, 0, "", null, null, ""))
    }

    /**
     * Plays a specific episode
     */
    fun playEpisode(episode: Episode) {
        viewModelScope.launch {
            try {
                Timber.d("EpisodicPlayerViewModel: Playing episode ${episode.title}")

                // Set before the stream fetch, so a failed fetch still changes the episode that
                // navigation and progress saves refer to.
                currentEpisode = episode

                // currentEpisodeId changes immediately, while playerState shows Loading until the
                // stream result decides Success or Error.
                _uiState.value = _uiState.value.copy(
                    playerState = UiState.Loading,
                    currentEpisodeId = episode.id.toString()
                )

                // Get episode stream URL
                when (val result = getEpisodeStreamUseCase(episode.id.toString())) {
                    is Result.Success -> {
                        val episodeStream = result.data
                        if (currentContent == null) {
                            // Only in single-episode mode, or if loadContent has not yet stored
                            // its series, does the stream define the screen's content details.
                            _uiState.value = _uiState.value.copy(contentState = UiState.Success(episodeStream.toContentDetails()))
                        }
                        
                        // Initialize the player
                        exoPlayerManager.initializePlayer()

                        // Setup player event callbacks
                        setupPlayerCallbacks()

                        // Create subtitle configurations
                        val subtitleConfigurations = exoPlayerManager.createSubtitleConfigurations(
                            episodeStream.subtitleTracks,
                            episodeStream.subtitleUrl
                        )

                        // Prepare and start playback
                        exoPlayerManager.prepareAndPlay(episodeStream.streamUrl, subtitleConfigurations)

                        // Read after prepareAndPlay; if the manager still has no player, the
                        // screen gets an error instead of a Success with nothing to show.
                        val player = exoPlayerManager.exoPlayer
                        if (player != null) {
                            // A missing stream duration becomes 0, which suspends progress saves
                            // until onDurationUpdate reports a positive value.
                            _uiState.value = _uiState.value.copy(
                                playerState = UiState.Success(player),
                                duration = episodeStream.duration ?: 0L
                            )
                        } else {
                            Timber.e("EpisodicPlayerViewModel: ExoPlayer is null after initialization")
                            _uiState.value = _uiState.value.copy(
                                playerState = UiState.Error("Error al inicializar el reproductor")
                            )
                        }

                        Timber.d("EpisodicPlayerViewModel: Successfully started playing ${episode.title}")

                    }
                    is Result.Error -> {
                        Timber.d("EpisodicPlayerViewModel: Failed to get episode stream: ${result.exception.message}")
                        _uiState.value = _uiState.value.copy(
                            playerState = UiState.Error("Error al cargar el episodio: ${result.exception.message}")
                        )
                    }
                    is Result.Loading -> {
                        // A Loading result changes nothing, so playerState stays Loading.
                        Timber.d("EpisodicPlayerViewModel: Loading episode stream...")
                    }
                }
                
            } catch (e: Exception) {
                Timber.d("EpisodicPlayerViewModel: Exception playing episode: ${e.message}")
                _uiState.value = _uiState.value.copy(
                    playerState = UiState.Error("Error inesperado: ${e.message}")
                )
            }
        }
    }

    /**
     * Plays the next episode
     */
    fun playNextEpisode() {
        // Navigation needs loaded series content, a current episode and an episode list; otherwise
        // it returns silently.
        val content = currentContent ?: return
        val current = currentEpisode ?: return
        val episodes = content.episodes ?: return
        
        // Episodes are matched by id. A current episode missing from the list gives -1, which
        // neither branch accepts.
        val currentIndex = episodes.indexOfFirst { it.id == current.id }
        // On the last episode nothing happens; for 3 episodes at index 2, 2 < 2 fails.
        if (currentIndex >= 0 && currentIndex < episodes.size - 1) {
            val nextEpisode = episodes[currentIndex + 1]
            playEpisode(nextEpisode)
        }
    }

    /**
     * Plays the previous episode
     */
    fun playPreviousEpisode() {
        val content = currentContent ?: return
        val current = currentEpisode ?: return
        val episodes = content.episodes ?: return
        
        val currentIndex = episodes.indexOfFirst { it.id == current.id }
        // Index 0 has no predecessor, and -1 (not found) is excluded by the same check.
        if (currentIndex > 0) {
            val previousEpisode = episodes[currentIndex - 1]
            playEpisode(previousEpisode)
        }
    }

    /**
     * Toggles play/pause for the current episode
     */
    fun togglePlayPause() {
        // Acts on the player held in playerState, so input is ignored while that state is Loading
        // or Error.
        val currentState = _uiState.value.playerState
        if (currentState is UiState.Success) {
            val player = currentState.data
            if (player.isPlaying) {
                player.pause()
            } else {
                player.play()
            }
        } else {
            Timber.d("EpisodicPlayerViewModel: Player not ready for play/pause")
        }
    }

    /**
     * Seeks to a specific position in the current episode
     */
    fun seekTo(position: Long) {
        val currentState = _uiState.value.playerState
        if (currentState is UiState.Success) {
            val player = currentState.data
            // Position is in milliseconds, as for Media3's Player.seekTo.
            player.seekTo(position)
        } else {
            Timber.d("EpisodicPlayerViewModel: Player not ready for seeking")
        }
    }

    /**
     * Toggles auto play setting
     */
    fun toggleAutoPlay() {
        // Only flips the flag; it is read when the player reports that playback stopped at its
        // end.
        _uiState.value = _uiState.value.copy(
            autoPlayNext = !_uiState.value.autoPlayNext
        )
    }

    /**
     * Sets up ExoPlayer event callbacks
     */
    private fun setupPlayerCallbacks() {
        // An error moves playerState to Error, which makes togglePlayPause and seekTo ignore input
        // until another episode is played.
        exoPlayerManager.onError = { error ->
            val errorMessage = "Playback error: ${error.message}"
            Timber.d("EpisodicPlayerViewModel: $errorMessage")
            _uiState.value = _uiState.value.copy(
                playerState = UiState.Error(errorMessage)
            )
        }

        // currentPosition is written before any save, so updateWatchProgress reads this new
        // position.
        exoPlayerManager.onPositionUpdate = { position ->
            _uiState.value = _uiState.value.copy(currentPosition = position)
            
            // Update watch progress each time playback enters another 5-second span
            if (position / 5000 != lastProgressSpan) {
                // Spans are position / 5000. At 12 300 and 14 900 ms both are span 2, so no save,
                // while 15 000 ms is span 3 and saves. A backward seek also changes the span and
                // saves. The span is not reset between episodes, so a new episode starting at 0
                // saves once unless the last span was also 0.
                lastProgressSpan = position / 5000
                updateWatchProgress()
            }
        }

        // A positive duration here lets progress saves run even when the stream supplied none.
        exoPlayerManager.onDurationUpdate = { duration ->
            _uiState.value = _uiState.value.copy(duration = duration)
        }

        // The previous flag is read before it is overwritten, so only real transitions trigger a
        // save.
        exoPlayerManager.onPlayingStateChanged = { isPlaying ->
            val wasPlaying = _uiState.value.isPlaying
            _uiState.value = _uiState.value.copy(isPlaying = isPlaying)
            
            // Update watch progress on play/pause
            if (!isPlaying && wasPlaying) {
                // Pausing and resuming both save progress; repeated reports of the same state do
                // not.
                updateWatchProgress()
            } else if (isPlaying && !wasPlaying) {
                updateWatchProgress()
            }

            // An episode that played to its end is followed by the next one
            if (!isPlaying && _uiState.value.autoPlayNext &&
                exoPlayerManager.exoPlayer?.playbackState == Player.STATE_ENDED
            ) {
                // Requiring STATE_ENDED keeps a manual pause from advancing. playNextEpisode
                // itself does nothing on the last episode or in single-episode mode.
                playNextEpisode()
            }
        }

        Timber.d("EpisodicPlayerViewModel: Player callbacks setup complete")
    }

    /**
     * Player state observation hook; currently only logs its initialization
     */
    private fun observePlayerState() {
        Timber.d("EpisodicPlayerViewModel: Player state observation initialized")
    }

    /**
     * Updates watch progress for the current episode
     */
    private fun updateWatchProgress() {
        // The state is captured before launching, so the save uses the position and duration at
        // call time, not when the coroutine runs.
        val currentState = _uiState.value
        val episode = currentEpisode ?: return
        // A zero duration skips the save and avoids dividing by zero. 30 000 ms of 120 000 gives a
        // progress of 0.25, stored under the episode's id.
        if (currentState.duration > 0) {
            val progress = currentState.currentPosition.toFloat() / currentState.duration
            viewModelScope.launch {
                try {
                    updateWatchProgressUseCase(
                        contentId = episode.id.toString(),
                        progress = progress,
                        duration = currentState.duration
                    )
                    Timber.d("Episodic watch progress updated: episode ${episode.id}, progress: $progress")
                } catch (e: Exception) {
                    // Failures are only logged; the UI state is not changed.
                    Timber.e("Failed to update episodic watch progress", e)
                }
            }
        }
    }

    /**
     * Refreshes the available audio tracks and the current track selection
     */
    fun toggleAudioSelector() {
        // Despite the name, nothing is shown or hidden here. The track list is re-read, and the
        // selection is the track marked selected, else the first track, else null for an empty
        // list.
        Timber.d("EpisodicPlayerViewModel: Audio selector toggle requested")
        val availableTracks = getAvailableAudioTracks()
        _uiState.value = _uiState.value.copy(
            availableAudioTracks = availableTracks,
            selectedAudioTrack = availableTracks.find { it.isSelected } ?: availableTracks.firstOrNull()
        )
    }

    /**
     * Gets available audio tracks for the current episode
     */
    fun getAvailableAudioTracks(): List<AudioTrack> {
        return exoPlayerManager.getAvailableAudioTracks()
    }

    /**
     * Selects an audio track for playback
     */
    fun selectAudioTrack(audioTrack: AudioTrack) {
        // The UI records the argument as selected, while the list is re-read from the manager
        // after the change.
        exoPlayerManager.selectAudioTrack(audioTrack)
        Timber.d("EpisodicPlayerViewModel: Audio track selected: ${audioTrack.label}")
        
        // Update UI state
        val availableTracks = getAvailableAudioTracks()
        _uiState.value = _uiState.value.copy(
            availableAudioTracks = availableTracks,
            selectedAudioTrack = audioTrack
        )
    }

    /**
     * Resets audio track to auto selection
     */
    fun resetAudioTrack() {
        // A null selectedAudioTrack stands for automatic track selection.
        exoPlayerManager.resetAudioTrack()
        Timber.d("EpisodicPlayerViewModel: Audio track reset to auto")
        
        // Update UI state
        val availableTracks = getAvailableAudioTracks()
        _uiState.value = _uiState.value.copy(
            availableAudioTracks = availableTracks,
            selectedAudioTrack = null
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the player owned by the manager; coroutines in viewModelScope are cancelled by
        // the framework.
        exoPlayerManager.release()
    }

}

/**
 * Builds the header for single-episode playback from the stream alone. It passes arguments by
 * position, marks the type as EPISODE, reuses imageUrl for two slots and passes createdAt for both
 * timestamps.
 */
private fun EpisodeStream.toContentDetails() = ContentDetails(
    id, title, description, imageUrl, imageUrl, null, duration, null, null, emptyList(), ContentType.EPISODE, null,
    streamUrl, null, null, null, null, null, null, createdAt, createdAt
)
