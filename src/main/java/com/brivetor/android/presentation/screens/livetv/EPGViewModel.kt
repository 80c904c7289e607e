/*
 * Fetches electronic program guide data from ChannelsRepository and publishes it to the UI through
 * three StateFlows: uiState for the loading flag, error, current and next program, programs for a
 * flat list, and epgData for a per-channel map that builds up across loads. Each load runs in its
 * own viewModelScope coroutine and drops programs whose end time has already passed before storing
 * them. Calls do not cancel earlier ones, so overlapping loads write state in the order they
 * finish. refresh reloads from the map's keys, and the two diagnostic methods summarise the
 * current flow values as text.
 */
package com.brivetor.android.presentation.screens.livetv

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetor.android.core.security.DynamicUserAgentManager
import com.brivetor.android.data.local.datastore.TokenManager
import com.brivetor.android.domain.model.EPGData
import com.brivetor.android.domain.model.EPGProgram
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.ChannelsRepository
import com.brivetor.android.presentation.player.DrmHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * ViewModel for Electronic Program Guide
 * Manages EPG data loading and state
 */
@HiltViewModel
class EPGViewModel @Inject constructor(
    private val channelsRepository: ChannelsRepository,
    private val tokenManager: TokenManager,
    private val userAgentManager: DynamicUserAgentManager
) : ViewModel() {

    /**
     * Holds the loading flag, error message, current and next program and selected date; it starts
     * from EPGUiState defaults, and clearCache returns it to them.
     */
    private val _uiState = MutableStateFlow(EPGUiState())
    val uiState: StateFlow<EPGUiState> = _uiState.asStateFlow()
    // Create DrmHelper for LiveTV EPG
    fun createDrmHelper(): DrmHelper {
        // Builds a new DrmHelper on every call from the injected token and user-agent managers;
        // the view model keeps no reference to the helper it returns.
        return DrmHelper(
            tokenManager = tokenManager,
            userAgentManager = userAgentManager
        )
    }


    /**
     * Flat program list that loadEPGForChannel and getProgramsByTimeRange overwrite, so it shows
     * only whichever of those calls finished last.
     */
    private val _programs = MutableStateFlow<List<EPGProgram>>(emptyList())
    val programs: StateFlow<List<EPGProgram>> = _programs.asStateFlow()

    // Map of channel ID to its EPG data
    private val _epgData = MutableStateFlow<Map<String, EPGData>>(emptyMap())
    /**
     * Keyed by channel ID; loads merge entries into it rather than replacing it, so channels
     * accumulate until clearCache empties it.
     */
    val epgData: StateFlow<Map<String, EPGData>> = _epgData.asStateFlow()
    
    /**
     * Load EPG for a channel
     * @param channelId Channel ID
     * @param date Optional date
     * @param hours Hours of programs to fetch (default: 48)
     */
    fun loadEPGForChannel(channelId: String, date: String? = null, hours: Int = 48) {
        viewModelScope.launch {
            // Setting isLoading and clearing the old error before the request keeps a stale error
            // from showing while a retry is in progress.
            _uiState.update { it.copy(isLoading = true, error = null) }
            
            try {
                Timber.d("EPGViewModel: Loading EPG for channel $channelId")
                
                // The Result.Loading branch below does nothing because the loading flag was
                // already set before this call.
                when (val result = channelsRepository.getEPG(channelId, date, hours)) {
                    is Result.Success -> {
                        val now = java.time.Instant.now()
                        // A program that ended a minute ago is dropped, and one still airing is
                        // kept; if endTime cannot be read by Instant.parse, runCatching fails and
                        // getOrDefault(true) keeps the program rather than losing it.
                        val filtered = result.data.copy(
                            programs = result.data.programs.filter { p ->
                                // Keep programs whose end is in the future; fall back to keep if parsing fails
                                runCatching { java.time.Instant.parse(p.endTime).isAfter(now) }
                                    .getOrDefault(true)
                            }
                        )
                        // Replaces the whole list with this channel's programs, so programs from
                        // an earlier single-channel load disappear here even though they stay in
                        // epgData.
                        _programs.update { filtered.programs }
                        // The lambda copies the map instead of changing it in place, because
                        // update may run the lambda more than once and a new instance is needed
                        // for the flow to emit; only this channel's entry is replaced.
                        _epgData.update { epgMap ->
                            val newEpgMap = epgMap.toMutableMap()
                            newEpgMap[channelId] = filtered
                            Timber.d("EPGViewModel: Merged EPG for $channelId, total channels in map: ${newEpgMap.size}")
                            newEpgMap
                        }
                        _uiState.update { it.copy(isLoading = false) }
                        
                        Timber.d("EPGViewModel: Successfully loaded ${filtered.programs.size} programs for $channelId")
                    }
                    is Result.Error -> {
                        // Falls back to a fixed message when the exception has no message, so
                        // error is never null on failure.
                        val errorMessage = result.exception.message ?: "Failed to load EPG"
                        _uiState.update { 
                            it.copy(
                                isLoading = false,
                                error = errorMessage
                            )
                        }
                        Timber.e("EPGViewModel: Error loading EPG: $errorMessage")
                    }
                    is Result.Loading -> {
                        // Already handled above
                    }
                }
            } catch (e: Exception) {
                // Catches anything thrown by the repository call or the filtering and reports it
                // through the same error field as a Result.Error.
                val errorMessage = e.message ?: "Unknown error loading EPG"
                _uiState.update { 
                    it.copy(
                        isLoading = false,
                        error = errorMessage
                    )
                }
                Timber.e(e, "EPGViewModel: Exception loading EPG")
            }
        }
    }
    
    /**
     * Load EPG for multiple channels
     * @param channelIds List of channel IDs
     * @param date Optional date
     */
    fun loadMultiChannelEPG(channelIds: List<String>, date: String? = null) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            
            try {
                Timber.d("EPGViewModel: Loading EPG for ${channelIds.size} channels")
                
                // The repository returns a map from channel ID to EPGData for all requested
                // channels in one call.
                when (val result = channelsRepository.getMultiChannelEPG(channelIds, date)) {
                    is Result.Success -> {
                        // The same end-time filter runs on each channel's list through mapValues,
                        // so the channel keys stay unchanged.
                        val nowMulti = java.time.Instant.now()
                        // Filter past programs for each channel
                        val filteredByChannel = result.data.mapValues { (_, epg) ->
                            epg.copy(programs = epg.programs.filter { p ->
                                runCatching { java.time.Instant.parse(p.endTime).isAfter(nowMulti) }
                                    .getOrDefault(true)
                            })
                        }
                        _epgData.update { epgMap ->
                            val newEpgMap = epgMap.toMutableMap()
                            // putAll replaces only the returned channels: if the map holds A and B
                            // and the reply holds A and C, A is replaced, B is kept and C is
                            // added, giving a size of 3.
                            newEpgMap.putAll(filteredByChannel)
                            Timber.d("EPGViewModel: Merged multi-channel EPG, loaded ${filteredByChannel.size} channels, total in map: ${newEpgMap.size}")
                            newEpgMap
                        }
                        _uiState.update { it.copy(isLoading = false) }
                        
                        Timber.d("EPGViewModel: Successfully loaded EPG for ${filteredByChannel.size} channels (past filtered)")
                    }
                    is Result.Error -> {
                        val errorMessage = result.exception.message ?: "Failed to load multi-channel EPG"
                        _uiState.update { 
                            it.copy(
                                isLoading = false,
                                error = errorMessage
                            )
                        }
                        Timber.e("EPGViewModel: Error loading multi-channel EPG: $errorMessage")
                    }
                    is Result.Loading -> {
                        // Already handled above
                    }
                }
            } catch (e: Exception) {
                val errorMessage = e.message ?: "Unknown error loading multi-channel EPG"
                _uiState.update { 
                    it.copy(
                        isLoading = false,
                        error = errorMessage
                    )
                }
                Timber.e(e, "EPGViewModel: Exception loading multi-channel EPG")
            }
        }
    }
    
    /**
     * Get currently playing program for a channel
     * @param channelId Channel ID
     */
    fun getCurrentProgram(channelId: String) {
        // Touches neither isLoading nor error; on failure it only logs, so the UI keeps whatever
        // currentProgram it had before.
        viewModelScope.launch {
            try {
                when (val result = channelsRepository.getCurrentProgram(channelId)) {
                    is Result.Success -> {
                        _uiState.update { 
                            it.copy(currentProgram = result.data)
                        }
                    }
                    is Result.Error -> {
                        Timber.e("EPGViewModel: Error getting current program: ${result.exception.message}")
                    }
                    is Result.Loading -> {
                        // Nothing to do
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "EPGViewModel: Exception getting current program")
            }
        }
    }
    
    /**
     * Get next program for a channel
     * @param channelId Channel ID
     */
    fun getNextProgram(channelId: String) {
        // Like getCurrentProgram, failures are only logged, and nextProgram changes only on
        // success.
        viewModelScope.launch {
            try {
                when (val result = channelsRepository.getNextProgram(channelId)) {
                    is Result.Success -> {
                        _uiState.update { 
                            it.copy(nextProgram = result.data)
                        }
                    }
                    is Result.Error -> {
                        Timber.e("EPGViewModel: Error getting next program: ${result.exception.message}")
                    }
                    is Result.Loading -> {
                        // Nothing to do
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "EPGViewModel: Exception getting next program")
            }
        }
    }
    
    /**
     * Get programs by time range
     * @param channelId Channel ID
     * @param startTime Start time
     * @param endTime End time
     */
    fun getProgramsByTimeRange(channelId: String, startTime: String, endTime: String) {
        viewModelScope.launch {
            try {
                // This path neither raises isLoading nor clears an old error before the call, and
                // it stores the result without the past-program filter used by the other loads.
                when (val result = channelsRepository.getProgramsByTimeRange(channelId, startTime, endTime)) {
                    is Result.Success -> {
                        _programs.update { result.data }
                        _uiState.update { it.copy(isLoading = false) }
                    }
                    is Result.Error -> {
                        val errorMessage = result.exception.message ?: "Failed to load programs"
                        _uiState.update { 
                            it.copy(
                                isLoading = false,
                                error = errorMessage
                            )
                        }
                        Timber.e("EPGViewModel: Error getting programs by time range: $errorMessage")
                    }
                    is Result.Loading -> {
                        // Of the four loading methods, only this branch sets isLoading from a
                        // Result.Loading reply.
                        _uiState.update { it.copy(isLoading = true) }
                    }
                }
            } catch (e: Exception) {
                val errorMessage = e.message ?: "Unknown error loading programs"
                _uiState.update { 
                    it.copy(
                        isLoading = false,
                        error = errorMessage
                    )
                }
                Timber.e(e, "EPGViewModel: Exception getting programs by time range")
            }
        }
    }
    
    /**
     * Clear all EPG data and cache
     */
    fun clearCache() {
        viewModelScope.launch {
            try {
                // The repository cache is cleared first; if that throws, the local flows below are
                // left as they were.
                channelsRepository.clearEPGCache()
                _programs.update { emptyList() }
                _epgData.update { emptyMap() }
                _uiState.update { 
                    // Replaces the whole state, so currentProgram, nextProgram and selectedDate
                    // return to their defaults along with the loading and error fields.
                    EPGUiState()
                }
                Timber.d("EPGViewModel: Cache cleared")
            } catch (e: Exception) {
                Timber.e(e, "EPGViewModel: Error clearing cache")
            }
        }
    }
    
    /**
     * Refresh EPG data for one channel, or for all loaded channels
     */
    fun refresh(channelId: String? = null) {
        // A given channel is reloaded with the default 48 hours and no date, whatever was used to
        // load it before.
        if (channelId != null) {
            // Reload single channel
            loadEPGForChannel(channelId)
        } else {
            // Reload all loaded channels
            val currentChannels = _epgData.value.keys.toList()
            // With an empty map nothing is launched and isLoading is not touched; otherwise every
            // loaded channel is fetched again in one multi-channel request with no date.
            if (currentChannels.isNotEmpty()) {
                loadMultiChannelEPG(currentChannels)
            }
        }
    }

    /**
     * Check EPG configuration status
     */
    fun checkEPGConfiguration(): String {
        // Reads a snapshot of the current values; two channels holding 10 and 5 programs give
        // Loaded=2 and Programs=15.
        val loadedChannels = _epgData.value.size
        val totalPrograms = _epgData.value.values.sumOf { it.programs.size }
        val hasError = _uiState.value.error != null
        val isLoading = _uiState.value.isLoading
        return "EPG Config: Loaded=$loadedChannels channels, Programs=$totalPrograms, Error=$hasError, Loading=$isLoading"
    }

    /**
     * Get EPG data diagnostic information
     */
    fun getEPGDiagnosticInfo(): String {
        // Reading the map once keeps the key list and the program total from the same snapshot,
        // even if a load finishes in between.
        val channels = _epgData.value
        val loadedChannels = channels.keys.joinToString(", ")
        val totalPrograms = channels.values.sumOf { epg -> epg.programs.size }
        // Uses "None" when no current or next program has been stored yet, for example after
        // clearCache.
        val currentProgram = _uiState.value.currentProgram?.title ?: "None"
        val nextProgram = _uiState.value.nextProgram?.title ?: "None"
        val selectedDate = _uiState.value.selectedDate

        return "EPG Diagnostics: Date=$selectedDate, Current='$currentProgram', Next='$nextProgram', Channels=[$loadedChannels], TotalPrograms=$totalPrograms"
    }
}
