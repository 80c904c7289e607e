/*
 * Backs the settings screen with a single SettingsUiState flow that every action changes through
 * copy-based updates. On creation it starts loading the stored preferences and the user profile.
 * Screen actions (logout, password change, preference toggles, update checks and update-dialog
 * choices) each launch a coroutine on viewModelScope that calls a use case or repository and folds
 * the outcome into that one state, usually as a loading flag plus a message. Preference writes are
 * serialized through a mutex, and state messages stay set until clearMessage or a newer message
 * replaces them.
 */
package com.brivetor.android.presentation.screens.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetor.android.BuildConfig
import com.brivetor.android.common.Resource
import com.brivetor.android.core.error.ErrorHandler
import com.brivetor.android.core.utils.logd
import com.brivetor.android.core.utils.loge
import com.brivetor.android.data.repository.UserProfileRepository
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.model.VideoQuality
import com.brivetor.android.domain.use_case.app.CheckForUpdateUseCase
import com.brivetor.android.domain.usecase.auth.LogoutUseCase
import com.brivetor.android.domain.usecase.user.GetUserPreferencesUseCase
import com.brivetor.android.domain.usecase.user.UpdateUserPreferencesUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Hilt supplies every constructor dependency, and viewModelScope cancels all launched work when
 * the ViewModel is cleared.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val getUserPreferencesUseCase: GetUserPreferencesUseCase,
    private val updateUserPreferencesUseCase: UpdateUserPreferencesUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val userProfileRepository: UserProfileRepository,
    private val checkForUpdateUseCase: CheckForUpdateUseCase,
    private val errorHandler: ErrorHandler
) : ViewModel() {

    /**
     * Every change goes through update with a copy, which is an atomic read-modify-write, so
     * coroutines that write different fields at the same time do not overwrite each other's
     * fields.
     */
    private val _uiState = MutableStateFlow(SettingsUiState())
    val uiState: StateFlow<SettingsUiState> = _uiState.asStateFlow()

    /**
     * Lets only one updatePreferences body run at a time, so each change starts from the
     * preferences left by the previous one; without it, two quick toggles could both read the same
     * snapshot and the second write would drop the first.
     */
    private val preferencesMutex = Mutex()

    /**
     * Both loads are launched here and not awaited, so they run concurrently and finish in any
     * order.
     */
    init {
        logd("SettingsViewModel initialized")
        loadUserPreferences()
        loadUserProfile()
    }

    private fun loadUserPreferences() {
        viewModelScope.launch {
            try {
                // The collector stays active while the flow keeps emitting, so later changes to
                // stored preferences also reach the state; a null emission keeps the current
                // preferences instead of clearing them.
                getUserPreferencesUseCase().collect { preferences ->
                    _uiState.update { it.copy(preferences = preferences ?: it.preferences) }
                    logd("User preferences loaded: $preferences")
                }
            } catch (e: Exception) {
                // An exception ends the collection for good, and no retry follows, so later
                // preference changes no longer arrive from this flow.
                val errorMessage = errorHandler.getErrorMessage(e)
                loge("Failed to load user preferences: $errorMessage", e)
                _uiState.update { it.copy(message = errorMessage) }
            }
        }
    }

    fun logout() {
        viewModelScope.launch {
            // isLoading is one flag shared with loadUserProfile and changePassword, so whichever
            // of them finishes first sets it back to false.
            _uiState.update { it.copy(isLoading = true) }

            try {
                logd("Logging out user")
                val result = logoutUseCase()

                when (result) {
                    is com.brivetor.android.domain.model.Result.Success -> {
                        logd("User logged out successfully")
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                message = "Sesión cerrada correctamente",
                                isLoggedOut = true
                            )
                        }
                    }
                    is com.brivetor.android.domain.model.Result.Error -> {
                        val errorMessage = errorHandler.getErrorMessage(result.exception)
                        loge("Logout failed: $errorMessage", result.exception)
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                message = errorMessage
                            )
                        }
                    }
                    com.brivetor.android.domain.model.Result.Loading -> {
                        logd("Unexpected loading state in logout")
                    }
                }
            } catch (e: Exception) {
                val errorMessage = errorHandler.getErrorMessage(e)
                loge("Logout exception: $errorMessage", e)
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        message = errorMessage
                    )
                }
            }
        }
    }


    /**
     * Only this method sets message back to null, so any text stays in the state until this call
     * or a newer message replaces it.
     */
    fun clearMessage() {
        _uiState.update { it.copy(message = null) }
    }

    /**
     * Each setter passes a copy lambda that is applied later, inside the lock, to whatever
     * preferences are current at that point.
     */
    fun updateAutoplay(enabled: Boolean) = updatePreferences { it.copy(autoplay = enabled) }
    fun updateSubtitles(enabled: Boolean) = updatePreferences { it.copy(subtitles = enabled) }
    fun updateVideoQuality(quality: VideoQuality) = updatePreferences { it.copy(quality = quality) }

    /**
     * The state takes the new preferences only after the use case reports Success. For example,
     * with autoplay false, updateAutoplay(true) followed by an Error keeps autoplay false in the
     * state and sets only the error message.
     */
    private fun updatePreferences(update: (com.brivetor.android.domain.model.UserPreferences) -> com.brivetor.android.domain.model.UserPreferences) {
        viewModelScope.launch { preferencesMutex.withLock {
            try {
                // Read inside the lock, so this sees the result of any update queued before it.
                val currentPreferences = _uiState.value.preferences
                val newPreferences = update(currentPreferences)

                when (val result = updateUserPreferencesUseCase(newPreferences)) {
                    is com.brivetor.android.domain.model.Result.Success -> {
                        _uiState.update { it.copy(preferences = newPreferences) }
                        logd("Preferences updated successfully")
                    }
                    is com.brivetor.android.domain.model.Result.Error -> {
                        val errorMessage = errorHandler.getErrorMessage(result.exception)
                        loge("Failed to update preferences: $errorMessage", result.exception)
                        _uiState.update {
                            it.copy(
                                message = errorMessage
                            )
                        }
                    }
                    com.brivetor.android.domain.model.Result.Loading -> {
                        logd("Unexpected loading state in preferences update")
                    }
                }
            } catch (e: Exception) {
                val errorMessage = errorHandler.getErrorMessage(e)
                loge("Preferences update exception: $errorMessage", e)
                _uiState.update { it.copy(message = errorMessage) }
            }
        } }
    }

    private fun loadUserProfile() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            // The repository error is shown by its raw exception message rather than through
            // errorHandler; that message can be null, and copying a null here also clears any
            // earlier message.
            when (val result = userProfileRepository.getUserProfile()) {
                is Result.Success -> {
                    _uiState.update {
                        it.copy(
                            userProfile = result.data,
                            isLoading = false
                        )
                    }
                    logd("User profile loaded successfully")
                }
                is Result.Error -> {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            message = result.exception.message
                        )
                    }
                    loge("Failed to load user profile: ${result.exception.message}")
                }
                is Result.Loading -> {
                }
            }
        }
    }

    fun changePassword(currentPassword: String, newPassword: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }

            // Both passwords go to the repository unchanged, and its Result alone decides whether
            // the success text or the exception message is stored.
            when (val result = userProfileRepository.changePassword(currentPassword, newPassword)) {
                is Result.Success -> {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            message = "Contraseña cambiada exitosamente"
                        )
                    }
                    logd("Password changed successfully")
                }
                is Result.Error -> {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            message = result.exception.message
                        )
                    }
                    loge("Failed to change password: ${result.exception.message}")
                }
                is Result.Loading -> {
                }
            }
        }
    }

    fun checkForUpdates() {
        viewModelScope.launch {
            // Clears the previous check's versionInfo and isUpToDate before starting, so an old
            // result is not visible while this check runs.
            _uiState.update {
                it.copy(
                    isCheckingUpdates = true,
                    versionInfo = null,
                    isUpToDate = false
                )
            }
            // The installed build's version code, taken from the generated BuildConfig, is what
            // the use case receives.
            val currentVersionCode = BuildConfig.VERSION_CODE

            try {
                logd("Checking for updates. Current version code: $currentVersionCode")
                // Every emission is handled in turn. Loading emissions change nothing, because
                // isCheckingUpdates was already set above.
                checkForUpdateUseCase(currentVersionCode).collect { resource ->
                    when (resource) {
                        is Resource.Success -> {
                            val versionInfo = resource.data
                            // A null payload and hasUpdate false are both treated as up to date.
                            // For example, data with hasUpdate false leads to the else branch:
                            // isUpToDate true and the up-to-date message, with no dialog.
                            if (versionInfo != null && versionInfo.hasUpdate) {
                                // The update-available branch sets no message; the dialog flag and
                                // versionInfo carry the result.
                                _uiState.update {
                                    it.copy(
                                        isCheckingUpdates = false,
                                        versionInfo = versionInfo,
                                        showUpdateDialog = true,
                                        isUpToDate = false
                                    )
                                }
                                logd("Update available: ${versionInfo.latestVersion}")
                            } else {
                                _uiState.update {
                                    it.copy(
                                        isCheckingUpdates = false,
                                        message = "You're up to date!",
                                        isUpToDate = true
                                    )
                                }
                                logd("App is up to date")
                            }
                        }
                        is Resource.Error -> {
                            // Falls back to a fixed text when the Resource error carries no
                            // message.
                            val errorMessage = resource.message ?: "Error checking for updates"
                            _uiState.update {
                                it.copy(
                                    isCheckingUpdates = false,
                                    message = errorMessage
                                )
                            }
                            loge("Error checking for updates: ${resource.message}")
                        }
                        is Resource.Loading -> {
                            // Already handled by isCheckingUpdates = true
                        }
                    }
                }
            } catch (e: Exception) {
                // Covers exceptions thrown by the flow itself, as opposed to Resource.Error
                // emissions, and also ends the checking state.
                val errorMessage = errorHandler.getErrorMessage(e)
                loge("Exception checking for updates: $errorMessage", e)
                _uiState.update {
                    it.copy(
                        isCheckingUpdates = false,
                        message = errorMessage
                    )
                }
            }
        }
    }

    /**
     * Clears versionInfo along with the dialog flag, so the found update is dropped from the
     * state.
     */
    fun dismissUpdateDialog() {
        _uiState.update {
            it.copy(
                showUpdateDialog = false,
                versionInfo = null
            )
        }
    }

    /**
     * Unlike dismissUpdateDialog, this keeps versionInfo in the state and only hides the dialog
     * and sets a reminder message.
     */
    fun postponeUpdate() {
        _uiState.update {
            it.copy(
                showUpdateDialog = false,
                message = "We'll remind you about this update later."
            )
        }
    }
}
