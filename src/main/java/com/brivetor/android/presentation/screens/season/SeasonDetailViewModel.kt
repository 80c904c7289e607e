/*
 * Exposes a season's episodes to the UI and reloads them on request. Each load launches a
 * coroutine in viewModelScope that sets the episodes to Loading, awaits the use case, and then
 * writes the returned Result into the shared state flow. Earlier loads are not cancelled, so
 * overlapping requests each write, and whichever finishes last decides what is shown.
 */
package com.brivetor.android.presentation.screens.season

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.usecase.series.GetSeasonEpisodesUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class SeasonDetailViewModel @Inject constructor(
    private val getSeasonEpisodesUseCase: GetSeasonEpisodesUseCase
) : ViewModel() {

    private val _uiState = MutableStateFlow(SeasonDetailUiState())
    val uiState: StateFlow<SeasonDetailUiState> = _uiState.asStateFlow()

    fun loadSeasonEpisodes(seasonId: String) {
        viewModelScope.launch {
            _uiState.update { currentState ->
                currentState.copy(
                    episodesState = Result.Loading
                )
            }

            // Suspends until the use case returns, and its Result is stored unchanged, whether it
            // is a success or a failure.
            val result = getSeasonEpisodesUseCase(seasonId)

            _uiState.update { currentState ->
                currentState.copy(
                    episodesState = result
                )
            }
        }
    }

    /**
     * Retry and refresh differ only in their log line, and both rerun the full load, showing
     * Loading again first.
     */
    fun retryLoadEpisodes(seasonId: String) {
        Timber.d("Retrying episodes load for season: $seasonId")
        loadSeasonEpisodes(seasonId)
    }

    fun refreshEpisodes(seasonId: String) {
        Timber.d("Refreshing episodes for season: $seasonId")
        loadSeasonEpisodes(seasonId)
    }
}
