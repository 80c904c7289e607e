/*
 * Holds the scan-folder form in one StateFlow: setters copy single fields in, and scan() checks
 * the root path, runs the repository ingest in viewModelScope and folds success, an HTTP error or
 * a thrown exception back into the state. Each of those outcomes clears isScanning and sets
 * message.
 */
package com.brivetor.android.presentation.screens.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brivetor.android.core.error.ErrorHandler
import com.brivetor.android.core.utils.logd
import com.brivetor.android.core.utils.loge
import com.brivetor.android.data.remote.dto.ScanFolderRequestDto
import com.brivetor.android.domain.repository.ContentRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ScanFoldersViewModel @Inject constructor(
    private val contentRepository: ContentRepository,
    private val errorHandler: ErrorHandler
) : ViewModel() {

    private val _uiState = MutableStateFlow(ScanFoldersUiState())
    val uiState: StateFlow<ScanFoldersUiState> = _uiState

    fun updateRootPath(path: String) { _uiState.value = _uiState.value.copy(rootPath = path) }
    fun updateMedia(media: String) { _uiState.value = _uiState.value.copy(media = media) }
    fun updateDuplicatePolicy(policy: String) { _uiState.value = _uiState.value.copy(duplicatePolicy = policy) }
    fun updateAddSubs(enabled: Boolean) { _uiState.value = _uiState.value.copy(addSubs = enabled) }

    /**
     * The request is built from the snapshot read here, so field edits made while the call runs do
     * not change it.
     */
    fun scan() {
        val state = _uiState.value
        // A blank path (empty or whitespace only) never reaches the repository; only message
        // changes.
        if (state.rootPath.isBlank()) {
            _uiState.value = state.copy(message = "Root path is required")
            return
        }
        viewModelScope.launch {
            // Clears the previous result, logs and message before the call so stale output is not
            // kept.
            _uiState.value = state.copy(isScanning = true, lastResult = null, message = null, logs = emptyList())
            try {
                val request = ScanFolderRequestDto(
                    state.rootPath,
                    state.media,
                    state.duplicatePolicy,
                    state.addSubs
                )
                val response = contentRepository.scanFolderIngest(request)
                // A successful status with a null body goes to the error branch.
                if (response.isSuccessful && response.body() != null) {
                    val body = response.body()!!
                    // The count sums created movies and series, e.g. 3 + 2 gives "5 items
                    // processed".
                    _uiState.value = _uiState.value.copy(
                        isScanning = false,
                        lastResult = body,
                        logs = body.logs,
                        message = "Scan completed: ${body.moviesCreated + body.seriesCreated} items processed"
                    )
                    logd("Scan completed: $body")
                } else {
                    // Prefers the error body text; if it is null or reading it throws, falls back
                    // to code and reason, e.g. "HTTP 500 - Internal Server Error".
                    val error = try {
                        response.errorBody()?.string() ?: "HTTP ${response.code()} - ${response.message()}"
                    } catch (e: Exception) {
                        "HTTP ${response.code()} - ${response.message()}"
                    }
                    _uiState.value = _uiState.value.copy(isScanning = false, message = error)
                    loge("Scan API failed: $error")
                }
            } catch (e: Exception) {
                // Anything thrown by the request or success handling becomes a message via
                // errorHandler, and isScanning is cleared.
                val errorMsg = errorHandler.getErrorMessage(e)
                _uiState.value = _uiState.value.copy(isScanning = false, message = errorMsg)
                loge("Scan exception: $errorMsg", e)
            }
        }
    }
}
