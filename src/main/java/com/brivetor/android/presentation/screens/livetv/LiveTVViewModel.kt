/*
 * Fetches live TV channels through the injected use case and publishes the outcome as
 * channelsState on a read-only StateFlow. Each loadChannels call launches a coroutine in
 * viewModelScope that marks the state Loading, awaits the use case, logs, and then stores the
 * result unchanged. Retry and refresh only log and delegate to it. Overlapping calls each write
 * the state, so whichever finishes last wins.
 */
package com.brivetor.android.presentation.screens.livetv

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.usecase.content.GetLiveTVChannelsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class LiveTVViewModel @Inject constructor(
    private val getLiveTVChannelsUseCase: GetLiveTVChannelsUseCase,
) : ViewModel() {
    private val _uiState = MutableStateFlow(LiveTVUiState())
    val uiState: StateFlow<LiveTVUiState> = _uiState.asStateFlow()

    fun loadChannels() {
        viewModelScope.launch {
            // Set before the suspending call so the UI shows Loading while the use case runs,
            // replacing any earlier Success or Error.
            _uiState.update { it.copy(channelsState = Result.Loading) }
            val result = getLiveTVChannelsUseCase()

            // Enhanced logging for debugging
            when (result) {
                is Result.Success -> {
                    val channelCount = result.data.size
                    Timber.d("LiveTVViewModel: Received $channelCount channels from UseCase")
                }
                is Result.Error -> {
                    Timber.e("LiveTVViewModel: Error loading channels: ${result.exception.message}")
                }
                else -> {
                    // Covers a Loading result from the use case, which is stored like any other
                    // result below.
                    Timber.d("LiveTVViewModel: Loading state")
                }
            }

            _uiState.update { it.copy(channelsState = result) }
        }
    }

    /**
     * Retry loading channels
     */
    fun retryLoadChannels() {
        Timber.d("Retrying channels load")
        loadChannels()
    }

    /**
     * Refresh channels
     */
    fun refreshChannels() {
        Timber.d("Refreshing channels")
        loadChannels()
    }
}
