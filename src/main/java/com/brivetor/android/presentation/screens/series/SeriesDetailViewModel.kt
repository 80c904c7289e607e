/*
 * Loads a series' details by content id and tracks which season is being viewed. The public load
 * call launches a coroutine that first sets Loading, then hands off to a private suspend helper
 * that folds the use case's result into Success or Error. On success the first season becomes
 * selected, and selectSeason later replaces that choice without touching the series state. Result
 * failures and thrown exceptions both end in an Error that carries the message, or a fixed Spanish
 * fallback text when the message is null.
 */
package com.brivetor.android.presentation.screens.series

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetor.android.core.utils.UiState
import com.brivetor.android.core.utils.logd
import com.brivetor.android.domain.model.Season
import com.brivetor.android.domain.usecase.content.GetContentDetailsUseCase
import com.brivetor.android.domain.usecase.series.GetSeriesDetailsByContentIdUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SeriesDetailViewModel @Inject constructor(
    private val getSeriesDetailsByContentIdUseCase: GetSeriesDetailsByContentIdUseCase,
    private val getContentDetailsUseCase: GetContentDetailsUseCase
) : ViewModel() {

    private val _uiState = MutableStateFlow(SeriesDetailUiState())
    val uiState: StateFlow<SeriesDetailUiState> = _uiState.asStateFlow()

    fun loadSeriesDetailsByContentId(contentId: String) {
        viewModelScope.launch {
            logd("Loading series details for content ID: $contentId")

            // Loading is set before the request so the UI shows progress, while selectedSeason
            // keeps any earlier value until a success replaces it.
            _uiState.update { currentState ->
                currentState.copy(
                    seriesState = UiState.Loading
                )
            }

            try {
                loadSeriesDetails(contentId)
            } catch (e: Exception) {
                logd("Exception loading series details: ${e.message}")
                _uiState.update { currentState ->
                    currentState.copy(
                        seriesState = UiState.Error(e.message ?: "Error desconocido")
                    )
                }
            }
        }
    }

    /**
     * Suspends on the use case and turns its outcome into state, catching exceptions thrown by the
     * call so they become an Error too.
     */
    private suspend fun loadSeriesDetails(contentId: String) {
        try {
            val result = getSeriesDetailsByContentIdUseCase(contentId)

            // On success, each load resets the selection to the first season. If the seasons list
            // is empty, firstOrNull gives a Success with selectedSeason null.
            result.fold(
                onSuccess = { seriesDetails ->
                    logd("Series details loaded successfully: ${seriesDetails.content.title}")
                    _uiState.update { currentState ->
                        currentState.copy(
                            seriesState = UiState.Success(seriesDetails),
                            selectedSeason = seriesDetails.seasons.firstOrNull()
                        )
                    }
                },
                onFailure = { error ->
                    logd("Failed to load series details: ${error.message}")
                    _uiState.update { currentState ->
                        currentState.copy(
                            seriesState = UiState.Error(error.message ?: "Error desconocido")
                        )
                    }
                }
            )
        } catch (e: Exception) {
            logd("Exception loading series details: ${e.message}")
            _uiState.update { currentState ->
                currentState.copy(
                    seriesState = UiState.Error(e.message ?: "Error desconocido")
                )
            }
        }
    }

    /**
     * Replaces only selectedSeason and leaves seriesState as it is, so it can be called in any
     * load state.
     */
    fun selectSeason(season: Season) {
        logd("Season selected: ${season.seasonNumber}")
        _uiState.update { it.copy(selectedSeason = season) }
    }
}
