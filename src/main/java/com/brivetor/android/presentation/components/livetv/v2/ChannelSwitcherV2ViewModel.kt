/*
 * A Hilt ViewModel that keeps one ChannelSwitcherV2UiState flow and fills it from the channel and
 * category use cases, the channels repository and persisted preferences. At startup it loads
 * categories and starts three collectors. The first copies favorites into state. The second
 * applies a saved category and reloads channels on every emission. The third only logs the last
 * viewed channel. selectCategory writes the selection into state before calling loadChannels,
 * because the launched load reads the category from state when it runs. A generation counter drops
 * channel results from loads that a newer call has replaced, and EPG loading precomputes the now
 * and next maps that computeNowNext returns.
 */
package com.brivetor.android.presentation.components.livetv.v2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetor.android.data.local.datastore.UserPreferencesManager
import com.brivetor.android.domain.model.ContentStream
import com.brivetor.android.domain.model.EPGProgram
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.ChannelsRepository
import com.brivetor.android.domain.usecase.content.GetLiveTVChannelsByCategoryUseCase
import com.brivetor.android.domain.usecase.content.GetLiveTVChannelsUseCase
import com.brivetor.android.domain.usecase.content.GetTvChannelCategoriesUseCase
import java.time.Instant
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * ViewModel for Channel Switcher V2
 * Handles channel loading, category management, and favorites
 */
@HiltViewModel
class ChannelSwitcherV2ViewModel @Inject constructor(
    private val getLiveTVChannelsUseCase: GetLiveTVChannelsUseCase,
    private val getLiveTVChannelsByCategoryUseCase: GetLiveTVChannelsByCategoryUseCase,
    private val getTvChannelCategoriesUseCase: GetTvChannelCategoriesUseCase,
    private val channelsRepository: ChannelsRepository,
    private val userPreferencesManager: UserPreferencesManager
) : ViewModel() {

    /**
     * Each loadChannels call increments this before launching, so the order of calls decides which
     * load wins. A launched load compares its captured value after the use case returns and
     * discards its result if a newer load started meanwhile, so a slow earlier request cannot
     * overwrite a later category's channels.
     */
    private var loadChannelsGeneration = 0

    /**
     * All writes go through update, which applies copy to the latest value, so coroutines that
     * change different fields do not undo each other's changes.
     */
    private val _uiState = MutableStateFlow(ChannelSwitcherV2UiState())
    val uiState: StateFlow<ChannelSwitcherV2UiState> = _uiState.asStateFlow()

    init {
        Timber.d("ChannelSwitcherV2ViewModel initialized")
        loadCategories()
        
        // Collect persisted favorites and pre-select last category
        viewModelScope.launch {
            // Each emitted set replaces the favorites in state as a whole, so the store's latest
            // emission decides what is shown after a toggleFavorite write.
            userPreferencesManager.getFavorites().collect { favs ->
                _uiState.update { it.copy(favorites = favs) }
            }
        }
        viewModelScope.launch {
            // Only a non-blank persisted value changes the selection. A null or blank emission
            // leaves the current selection in place. Every emission loads the channels, so the
            // first one loads the persisted category, or ALL when none was saved.
            userPreferencesManager.getLastSelectedCategory().collect { cat ->
                if (!cat.isNullOrBlank()) {
                    _uiState.update { it.copy(selectedCategory = cat) }
                }
                loadChannels()
            }
        }
        // Log the restored last viewed channel
        viewModelScope.launch {
            userPreferencesManager.getLastViewedChannel().collect { last ->
                if (!last.isNullOrBlank()) {
                    Timber.d("ChannelSwitcherV2ViewModel: Restored last viewed channel ${last}")
                }
            }
        }
    }

    /**
     * Load all channel categories
     */
    fun loadCategories() {
        viewModelScope.launch {
            try {
                // Success stores the category list and Error stores its message; any other Result
                // case leaves the state unchanged.
                when (val result = getTvChannelCategoriesUseCase()) {
                    is Result.Success -> {
                        _uiState.update { it.copy(categories = result.data) }
                    }
                    is Result.Error -> {
                        Timber.e("Failed to load channel categories: ${result.exception.message}")
                        // If the exception has no message, this sets error to null, which clears
                        // an earlier error instead of reporting one.
                        _uiState.update { it.copy(error = result.exception.message) }
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                Timber.e(e, "Exception loading categories")
                _uiState.update { it.copy(error = e.message) }
            }
        }
    }

    /**
     * Select a category filter
     * @param category The category to filter by, or null for ALL channels
     */
    fun selectCategory(category: String?) {
        Timber.d("ChannelSwitcherV2ViewModel: selectCategory called with: '$category' (null means ALL)")
        
        // Always update selectedCategory, even when null (ALL option)
        _uiState.update { it.copy(selectedCategory = category) }
        
        // Persist the selected category (ALL, null, is saved as blank)
        viewModelScope.launch {
            try {
                // ALL is stored as an empty string. The category collector in init treats a blank
                // value as no change, so a blank emission keeps the null selection and calls
                // loadChannels, which then loads ALL.
                userPreferencesManager.saveLastSelectedCategory(category ?: "")
            } catch (e: Exception) {
                Timber.e(e, "Failed to persist last selected category")
            }
        }
        
        // Always load channels, even when null (ALL option)
        loadChannels()
    }

    /**
     * Load channels based on selected category
     */
    fun loadChannels() {
        // The increment happens on the caller's thread before launch, so a load started later
        // always holds the larger number.
        val generation = ++loadChannelsGeneration
        viewModelScope.launch {
            // The error is cleared at the start of every load, so a message from an earlier
            // failure disappears once a new load begins.
            _uiState.update { it.copy(isLoading = true, error = null) }

            try {
                // This is read when the coroutine runs, not when loadChannels was called, so it
                // sees any selection written just before.
                val currentCategory = _uiState.value.selectedCategory
                Timber.d("ChannelSwitcherV2ViewModel: loadChannels - selectedCategory='$currentCategory'")
                
                val result = when {
                    // A blank value means ALL as well as null, which matches the empty string that
                    // selectCategory persists for ALL.
                    currentCategory.isNullOrBlank() -> {
                        // Load ALL channels when no category is selected (ALL option)
                        Timber.d("ChannelSwitcherV2ViewModel: Loading ALL channels (no category filter)")
                        getLiveTVChannelsUseCase()
                    }
                    else -> {
                        // Load channels for specific category
                        Timber.d("ChannelSwitcherV2ViewModel: Loading channels for category: '$currentCategory'")
                        getLiveTVChannelsByCategoryUseCase(currentCategory)
                    }
                }
                // A superseded load returns here without changing isLoading or channels, because
                // the newer load will set both.
                if (generation != loadChannelsGeneration) return@launch

                // On success each item is mapped to a ContentStream with channelNumber always
                // null, so the first sort key is Int.MAX_VALUE for every stream and ties. The
                // order then comes from the id parsed as an Int, and ids that do not parse sort
                // last in their original order, because sortedWith is stable. For example, ids
                // "12", "3" and "abc" come out as "3", "12", "abc".
                when (result) {
                    is Result.Success -> {
                        // Transform ContentItem to ContentStream and sort by channel number, then numeric id
                        val channels = result.data.map { content ->
                            ContentStream(
                                id = content.id,
                                title = content.title,
                                description = content.description,
                                imageUrl = content.imageUrl,
                                streamUrl = content.streamUrl ?: "",
                                categoryId = "",
                                tmdbId = null,
                                year = content.year,
                                channelNumber = null,
                                channelCategory = content.channelCategory, // Preserve TV channel category
                                createdAt = content.createdAt,
                                drmKeys = content.drmKeys,
                                drmKeysExo = null
                            )
                        }.sortedWith(compareBy(
                            { it.channelNumber ?: Int.MAX_VALUE },
                            { it.id.toIntOrNull() ?: Int.MAX_VALUE }
                        ))

                        Timber.d("ChannelSwitcherV2ViewModel: Loaded ${channels.size} channels (category='$currentCategory')")
                        _uiState.update { 
                            it.copy(
                                channels = channels,
                                isLoading = false
                            )
                        }
                    }
                    is Result.Error -> {
                        Timber.e("Failed to load channels: ${result.exception.message}")
                        _uiState.update { 
                            it.copy(isLoading = false, error = result.exception.message)
                        }
                    }
                    else -> {
                        // Any other Result case only stops the loading flag and keeps the previous
                        // channel list.
                        _uiState.update { it.copy(isLoading = false) }
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "Exception loading channels")
                _uiState.update { 
                    it.copy(isLoading = false, error = e.message)
                }
            }
        }
    }

    /**
     * Toggle favorite status for a channel
     */
    fun toggleFavorite(channelId: String) {
        viewModelScope.launch {
            // The local set changes only when the store call succeeds. After a failed add or
            // remove, the unchanged snapshot is written back.
            val currentSet = _uiState.value.favorites.toMutableSet()

            if (currentSet.contains(channelId)) {
                try {
                    userPreferencesManager.removeFavorite(channelId)
                    currentSet.remove(channelId)
                } catch (e: Exception) { Timber.e(e, "Failed to remove favorite") }
            } else {
                try {
                    userPreferencesManager.addFavorite(channelId)
                    currentSet.add(channelId)
                } catch (e: Exception) { Timber.e(e, "Failed to add favorite") }
            }

            _uiState.update { it.copy(favorites = currentSet.toSet()) }
        }
    }

    /**
     * Loads EPG data for the given channel ids and passes the optional date on to the repository
     * unchanged. It shares isLoading and error with loadChannels, and each completion sets
     * isLoading to false whichever load is still running. It has no generation check, so a later
     * EPG call can finish before an earlier one.
     */
    fun loadEPGForChannels(channelIds: List<String>, date: String? = null) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            try {
                val result = channelsRepository.getMultiChannelEPG(channelIds, date)
                when (result) {
                    is Result.Success -> {
                        // A program is kept when its endTime parses as an Instant after this
                        // moment, or when it does not parse at all. A program that ended a minute
                        // ago is dropped, while one with a malformed end time stays.
                        val now = Instant.now()
                        // Drop programs that have already ended; keep those with an unparsable end time
                        val epgMap = result.data
                            .mapValues { (_, epg) ->
                                val valid = epg.programs.filter { p ->
                                    runCatching { Instant.parse(p.endTime) }.getOrNull()?.isAfter(now) ?: true
                                }
                                epg.copy(programs = valid)
                            }
                        
                        // Compute now/next maps
                        val nowMap = mutableMapOf<String, EPGProgram?>()
                        // For each channel, now is the first live program in list order and next
                        // is the non-live program with the smallest startTime. Either one is null
                        // when no program matches. Inside the loop the local now hides the Instant
                        // above.
                        val nextMap = mutableMapOf<String, EPGProgram?>()
                        
                        epgMap.forEach { (channelId, epg) ->
                            val now = epg.programs.firstOrNull { it.isLive }
                            nowMap[channelId] = now
                            
                            val next = epg.programs
                                .filter { !it.isLive }
                                .sortedBy { it.startTime }
                                .firstOrNull()
                            nextMap[channelId] = next
                        }
                        
                        // The three maps are replaced, not merged, so channels missing from this
                        // request drop out of epgData, nowMap and nextMap.
                        _uiState.update { 
                            it.copy(
                                epgData = epgMap,
                                nowMap = nowMap,
                                nextMap = nextMap,
                                isLoading = false
                            )
                        }
                        
                        Timber.d("Loaded EPG for ${epgMap.size} channels")
                    }
                    is Result.Error -> {
                        Timber.e("Failed to load multi-channel EPG: ${result.exception.message}")
                        _uiState.update { 
                            it.copy(isLoading = false, error = result.exception.message)
                        }
                    }
                    else -> {
                        _uiState.update { it.copy(isLoading = false) }
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "Exception loading multi-channel EPG")
                _uiState.update { 
                    it.copy(isLoading = false, error = e.message)
                }
            }
        }
    }

    /**
     * Persist the last viewed channel
     */
    @Suppress("unused")
    fun saveLastViewedChannel(channelId: String) {
        viewModelScope.launch {
            // A failure is logged and not reported in uiState.
            try { userPreferencesManager.saveLastViewedChannel(channelId) } catch (e: Exception) { Timber.e(e, "Failed to persist last viewed channel") }
        }
    }

    /**
     * No computation happens here. It returns the maps stored by the last successful EPG load, or
     * the defaults of ChannelSwitcherV2UiState if none has finished yet.
     */
    fun computeNowNext(): Pair<Map<String, EPGProgram?>, Map<String, EPGProgram?>> {
        // Pre-computed during loadEPGForChannels
        return _uiState.value.nowMap to _uiState.value.nextMap
    }
    
    // Getter for channels
    fun getChannels() = uiState.value.channels
}
