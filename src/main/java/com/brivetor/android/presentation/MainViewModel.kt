/*
 * Holds the main screen's state in a single StateFlow of MainUiState, which every method changes
 * by copying the current value. Construction starts three concurrent coroutines: a collector of
 * the first-launch preference, a collector of the authentication flag that loads the stored
 * User-Agent, and a one-off update check using the build's version code. Once an update is shown,
 * startUpdateDownload enqueues it through UpdateManager, keeps the download id, and posts a
 * runnable on the main looper that polls DownloadManager and writes progress into the state.
 * stopProgressTracking removes that runnable and resets the id to -1; dismissal, success, failure
 * and onCleared all call it.
 */
package com.brivetor.android.presentation

import android.app.DownloadManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetor.android.common.Resource
import com.brivetor.android.core.security.DynamicUserAgentManager
import com.brivetor.android.core.utils.logd
import com.brivetor.android.core.utils.loge
import com.brivetor.android.data.local.datastore.TokenManager
import com.brivetor.android.data.local.datastore.UserPreferencesManager
import com.brivetor.android.data.remote.dto.VersionCheckResponseDto
import com.brivetor.android.domain.repository.AuthRepository
import com.brivetor.android.domain.use_case.app.CheckForUpdateUseCase
import com.brivetor.android.presentation.update.UpdateManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(
    private val userPreferencesManager: UserPreferencesManager,
    private val tokenManager: TokenManager,
    private val dynamicUserAgentManager: DynamicUserAgentManager,
    private val authRepository: AuthRepository,
    private val checkForUpdateUseCase: CheckForUpdateUseCase,
    private val updateManager: UpdateManager,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * isInitialized stays false until the first-launch preference emits or its collection throws.
     * updateInfo is non-null only while an available update is being offered.
     */
    data class MainUiState(
        val isFirstLaunch: Boolean = true,
        val isInitialized: Boolean = false,
        val updateInfo: VersionCheckResponseDto? = null,
        val isDownloading: Boolean = false,
        val downloadProgress: Int = 0
    )

    private val _uiState = MutableStateFlow(MainUiState())
    val uiState: StateFlow<MainUiState> = _uiState.asStateFlow()

    // Properties for download progress
    private var currentDownloadId: Long = -1
    /**
     * Bound to the main looper, so every poll and the delayed dismissal run on the main thread.
     */
    private val progressHandler = Handler(Looper.getMainLooper())
    private var progressRunnable: Runnable? = null

    /**
     * The three launches do not wait for each other. The first two collect flows that may never
     * complete, so they can run until viewModelScope is cancelled.
     */
    init {
        checkFirstLaunch()
        initializeUserAgent()
        checkForUpdates()
    }

    private fun checkForUpdates() {
        viewModelScope.launch {
            val currentAppVersionCode = com.brivetor.android.BuildConfig.VERSION_CODE // Current version of the app

            try {
                // Only a Success whose data reports hasUpdate sets updateInfo. A later emission
                // without an update leaves an earlier value in place.
                checkForUpdateUseCase(currentAppVersionCode).collect { resource ->
                    if (resource is Resource.Success) {
                        if (resource.data?.hasUpdate == true) {
                            _uiState.update { it.copy(updateInfo = resource.data) }
                        }
                    }
                    // We can ignore Loading and Error states for a background check
                }
            } catch (e: Exception) {
                loge("Error checking for updates", e)
            }
        }
    }

    fun dismissUpdateInfo() {
        stopProgressTracking() // Stop tracking when dismissed
        // The download fields are reset together with updateInfo, so a later offer starts again
        // from zero progress.
        _uiState.update { it.copy(updateInfo = null, isDownloading = false, downloadProgress = 0) }
    }

    fun startUpdateDownload(versionInfo: VersionCheckResponseDto) {
        viewModelScope.launch {
            _uiState.update { it.copy(isDownloading = true, downloadProgress = 0) }
            // The id is stored before tracking starts, because the runnable stops at once while
            // the id is still -1.
            currentDownloadId = updateManager.enqueueDownloadAndInstall(versionInfo)

            logd("Download started with ID: $currentDownloadId")
            startProgressTracking() // Start tracking progress
        }
    }

    // Periodically checks download progress
    private fun startProgressTracking() {
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        progressRunnable = object : Runnable {
            override fun run() {
                // -1 marks that no download is tracked. stopProgressTracking restores it.
                if (currentDownloadId == -1L) {
                    stopProgressTracking()
                    return
                }

                val query = DownloadManager.Query().setFilterById(currentDownloadId)
                val cursor = downloadManager.query(query)
                // If the query returns no row, for example because the download was removed,
                // nothing is reposted and polling ends without any state change.
                if (cursor.moveToFirst()) {
                    val statusColumnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    val bytesSoFarIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                    val totalBytesIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)

                    val status = cursor.getInt(statusColumnIndex)
                    val bytesSoFar = cursor.getLong(bytesSoFarIndex)
                    val totalBytes = cursor.getLong(totalBytesIndex)

                    when (status) {
                        DownloadManager.STATUS_PENDING -> {
                            progressHandler.postDelayed(this, 500) // Check again in 0.5 seconds
                        }
                        DownloadManager.STATUS_RUNNING -> {
                            // Multiplying before dividing keeps whole percentages: 3,000,000 of
                            // 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25. A total that
                            // is zero or negative, meaning not yet known, shows 0.
                            val progress = if (totalBytes > 0) {
                                (bytesSoFar * 100 / totalBytes).toInt()
                            } else {
                                0
                            }
                            _uiState.update { it.copy(downloadProgress = progress) }
                            progressHandler.postDelayed(this, 500) // Check again in 0.5 seconds
                        }
                        DownloadManager.STATUS_SUCCESSFUL -> {
                            _uiState.update { it.copy(downloadProgress = 100) }
                            // Tracking stops before the dismissal is posted. That lambda is not
                            // progressRunnable, so removeCallbacks does not cancel it, and after
                            // 1.5 s it clears updateInfo and the download fields.
                            stopProgressTracking()
                            // Hide dialogue after successful download
                            progressHandler.postDelayed({ dismissUpdateInfo() }, 1500)
                        }
                        DownloadManager.STATUS_FAILED -> {
                            loge("Download failed")
                            // updateInfo is kept, so the offer stays visible after a failure while
                            // the download state returns to idle.
                            _uiState.update { it.copy(isDownloading = false, downloadProgress = 0) }
                            stopProgressTracking()
                        }
                        DownloadManager.STATUS_PAUSED -> {
                            progressHandler.postDelayed(this, 1000) // Check less often while paused
                        }
                    }
                }
                cursor.close()
            }
        }
        // The first check runs on the next turn of the main loop rather than inline.
        progressHandler.post(progressRunnable!!)
    }

    private fun stopProgressTracking() {
        // This removes any pending repost. A run already in progress simply returns without
        // posting again.
        progressRunnable?.let { progressHandler.removeCallbacks(it) }
        progressRunnable = null
        currentDownloadId = -1 // Reset on stop
    }

    private fun checkFirstLaunch() {
        viewModelScope.launch {
            try {
                // Each emission updates the flag and marks the state initialized, so a later
                // change in the stored preference is reflected too.
                userPreferencesManager.isFirstLaunch().collect { isFirstLaunch ->
                    logd("First launch check: $isFirstLaunch")
                    _uiState.update {
                        it.copy(
                            isFirstLaunch = isFirstLaunch,
                            isInitialized = true
                        )
                    }
                }
            } catch (e: Exception) {
                loge("Error checking first launch", e)
                // Initialization is still marked done so the state does not stay uninitialized;
                // isFirstLaunch keeps its default of true.
                _uiState.update { it.copy(isInitialized = true) }
            }
        }
    }

    fun completeFirstLaunchSetup() {
        viewModelScope.launch {
            try {
                userPreferencesManager.setFirstLaunchCompleted()
                // The state is set directly, without waiting for the preference flow to emit the
                // new value.
                _uiState.update { it.copy(isFirstLaunch = false) }
                logd("First launch setup completed")
            } catch (e: Exception) {
                loge("Error completing first launch setup", e)
            }
        }
    }

    /**
     * Initialize dynamic User-Agent system
     * Loads User-Agent from storage for authenticated users
     */
    private fun initializeUserAgent() {
        viewModelScope.launch {
            try {
                // Only load User-Agent if user is authenticated
                tokenManager.isAuthenticated().collect { isAuthenticated ->
                    if (isAuthenticated) {
                        logd("🔐 User is authenticated, initializing User-Agent")

                        // The loaded value is only checked for null and logged. Every true
                        // emission of the authentication flow repeats the load.
                        val storedUA = dynamicUserAgentManager.loadFromStorage()
                        if (storedUA != null) {
                            logd("🔐 User-Agent loaded from storage")
                        } else {
                            logd("🔐 No User-Agent in storage yet (will be set on login)")
                        }
                    } else {
                        logd("🔐 User not authenticated, skipping User-Agent initialization")
                    }
                }
            } catch (e: Exception) {
                loge("🚨 Error initializing User-Agent", e)
            }
        }
    }

    /**
     * Stopping here removes the runnable from the main-looper handler, so the handler no longer
     * refers to this ViewModel after it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        // Clean up any resources here
        stopProgressTracking()
    }
}
