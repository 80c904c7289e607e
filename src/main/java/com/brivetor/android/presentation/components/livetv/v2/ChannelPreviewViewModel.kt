/*
 * Loads the stream for one channel through the injected use case and publishes it as a preview
 * that observers read from a state flow. Each request runs in the view model's coroutine scope and
 * cancels any request still running. A successful result overwrites the published stream. Errors,
 * other result kinds and thrown exceptions are only logged and leave the last stream in place.
 */
package com.brivetor.android.presentation.components.livetv.v2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetor.android.domain.model.ContentStream
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.usecase.content.GetContentStreamUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class ChannelPreviewViewModel @Inject constructor(
    private val getContentStreamUseCase: GetContentStreamUseCase
) : ViewModel() {

    /**
     * Starts as null and stays null until a first load succeeds; nothing here sets it back to null
     * afterwards.
     */
    private val _previewStream = MutableStateFlow<ContentStream?>(null)
    val previewStream: StateFlow<ContentStream?> = _previewStream.asStateFlow()

    /**
     * Holds the last launched load so the next call can cancel it; it is not cleared when the load
     * finishes.
     */
    private var previewJob: Job? = null

    fun loadPreview(channelId: String) {
        Timber.d("ChannelPreviewViewModel: loadPreview called for channelId=$channelId")
        // Each call starts its own coroutine and cancels the previous one, so only the
        // most recent call can update the preview.
        previewJob?.cancel()
        previewJob = viewModelScope.launch {
            try {
                Timber.d("ChannelPreviewViewModel: Calling getContentStreamUseCase for $channelId")
                val result = getContentStreamUseCase(channelId)
                when (result) {
                    is Result.Success -> {
                        val stream = result.data
                        Timber.d("ChannelPreviewViewModel: ✅ SUCCESS - Loaded preview for $channelId")
                        Timber.d("ChannelPreviewViewModel:    title=${stream.title}")
                        // Logs no more than the first 80 characters of the stream URL.
                        Timber.d("ChannelPreviewViewModel:    streamUrl=${stream.streamUrl.take(80)}")
                        Timber.d("ChannelPreviewViewModel:    drmType=${stream.drmType}")
                        _previewStream.value = stream
                    }
                    is Result.Error -> {
                        Timber.e(result.exception, "ChannelPreviewViewModel: ❌ ERROR - Failed to load preview for $channelId")
                    }
                    else -> {
                        Timber.d("ChannelPreviewViewModel: Loading state for $channelId")
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "ChannelPreviewViewModel: ❌ EXCEPTION loading preview for $channelId")
            }
        }
    }
}
