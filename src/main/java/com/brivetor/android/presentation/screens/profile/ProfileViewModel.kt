/*
 * Holds the profile screen's state in one StateFlow and runs each user action as a coroutine in
 * viewModelScope. Each action calls one use case and folds its Result into a copy of
 * ProfileUiState. loadProfile sets Loading, stores the profile on success and then starts
 * loadAccountStats, which fills the watch-history and favorites counts in a separate coroutine.
 * Removing or renaming a device reloads the profile on success, clearing history zeroes its count
 * locally, and logout toggles isLoggingOut before setting isLoggedOut. Failures are turned into
 * text by ErrorHandler and written to message, which stays there until clearMessage sets it back
 * to null.
 */
package com.brivetor.android.presentation.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetor.android.core.error.ErrorHandler
import com.brivetor.android.core.utils.logd
import com.brivetor.android.core.utils.loge
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.model.UiState
import com.brivetor.android.domain.usecase.auth.LogoutUseCase
import com.brivetor.android.domain.usecase.user.ClearWatchHistoryUseCase
import com.brivetor.android.domain.usecase.user.GetFavoritesUseCase
import com.brivetor.android.domain.usecase.user.GetUserProfileUseCase
import com.brivetor.android.domain.usecase.user.GetWatchHistoryUseCase
import com.brivetor.android.domain.usecase.user.RemoveDeviceUseCase
import com.brivetor.android.domain.usecase.user.UpdateDeviceNameUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ProfileViewModel
 * Maneja el estado de UI para la pantalla de perfil del usuario
 * Proporciona funcionalidades para carga, actualización y operaciones de usuario
 */
@HiltViewModel
class ProfileViewModel @Inject constructor(
  private val getUserProfileUseCase: GetUserProfileUseCase,
  private val getWatchHistoryUseCase: GetWatchHistoryUseCase,
  private val getFavoritesUseCase: GetFavoritesUseCase,
  private val clearWatchHistoryUseCase: ClearWatchHistoryUseCase,
  private val removeDeviceUseCase: RemoveDeviceUseCase,
  private val updateDeviceNameUseCase: UpdateDeviceNameUseCase,
  private val logoutUseCase: LogoutUseCase,
  private val errorHandler: ErrorHandler
) : ViewModel() {

  /**
   * Only this class writes state, and each write uses update with copy, so fields set by other
   * coroutines (counts, message, logout flags) are kept rather than replaced by a stale snapshot.
   */
  private val _uiState = MutableStateFlow(ProfileUiState())
  /**
   * Read-only view for the UI, starting from the default values of ProfileUiState.
   */
  val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

  init {
    logd("ProfileViewModel initialized")
  }

  /**
   * Carga el perfil del usuario
   */
  fun loadProfile() {
    viewModelScope.launch {
      // Loading is set before the suspend call and any pending message is cleared at the same
      // time.
      _uiState.update { it.copy(uiState = UiState.Loading, message = null) }

      try {
        logd("Loading user profile")
        // The use case is a suspend call, and its Result is matched on Success, Error and Loading.
        when (val result = getUserProfileUseCase()) {
          is Result.Success -> {
            val profile = result.data
            logd("User profile loaded: ${profile.username}")
            // The profile is published first, and the counts arrive later from loadAccountStats'
            // own coroutine, so until then the screen sees the previous or default counts.
            _uiState.update {
              it.copy(
                uiState = UiState.Success(profile),
                message = null
              )
            }
            // También cargar estadísticas de cuenta
            loadAccountStats()
          }

          is Result.Error -> {
            // The same ErrorHandler text is used both as the UiState.Error payload and as message.
            val errorMessage = errorHandler.getErrorMessage(result.exception)
            loge("Failed to load user profile: $errorMessage", result.exception)
            _uiState.update {
              it.copy(
                uiState = UiState.Error(errorMessage),
                message = errorMessage
              )
            }
          }

          is Result.Loading -> {
            // A Loading result leaves uiState at the UiState.Loading set above, and nothing here
            // moves it out until another call.
            logd("Unexpected loading state in user profile")
          }
        }
      } catch (e: Exception) {
        // Exceptions thrown by the use case are handled the same way as Result.Error.
        val errorMessage = errorHandler.getErrorMessage(e)
        loge("User profile loading exception: $errorMessage", e)
        _uiState.update {
          it.copy(
            uiState = UiState.Error(errorMessage),
            message = errorMessage
          )
        }
      }
    }
  }

  /**
   * Borra todo el historial de visualización del usuario
   */
  fun clearWatchHistory() {
    viewModelScope.launch {
      try {
        logd("Clearing watch history")
        when (val result = clearWatchHistoryUseCase()) {
          is Result.Success -> {
            _uiState.update {
              // The count is set to 0 locally without fetching history again, and favoritesCount
              // is left unchanged.
              it.copy(watchHistoryCount = 0, message = "Historial de visualización eliminado")
            }
            logd("Watch history cleared successfully")
          }

          is Result.Error -> {
            val errorMessage = errorHandler.getErrorMessage(result.exception)
            loge("Failed to clear watch history: $errorMessage", result.exception)
            // On failure only message changes, and watchHistoryCount keeps its last value.
            _uiState.update { it.copy(message = errorMessage) }
          }

          is Result.Loading -> {
            // Ignorar estado de carga
          }
        }
      } catch (e: Exception) {
        val errorMessage = errorHandler.getErrorMessage(e)
        loge("Clear watch history exception: $errorMessage", e)
        _uiState.update { it.copy(message = errorMessage) }
      }
    }
  }

  /**
   * Remueve un dispositivo de la cuenta del usuario
   * @param deviceId ID del dispositivo a remover
   */
  fun removeDevice(deviceId: String) {
    viewModelScope.launch {
      try {
        logd("Removing device: $deviceId")
        // deviceId is passed through as given, with no check here for blank or unknown ids.
        when (val result = removeDeviceUseCase(deviceId)) {
          is Result.Success -> {
            // After this success message, loadProfile is started to fetch the profile and both
            // counts again in its own coroutine.
            _uiState.update { it.copy(message = "Dispositivo eliminado correctamente") }
            logd("Device removed successfully")
            // Recargar el perfil
            loadProfile()
          }

          is Result.Error -> {
            val errorMessage = errorHandler.getErrorMessage(result.exception)
            loge("Failed to remove device: $errorMessage", result.exception)
            _uiState.update { it.copy(message = errorMessage) }
          }

          is Result.Loading -> {
            // Ignorar estado de carga
          }
        }
      } catch (e: Exception) {
        val errorMessage = errorHandler.getErrorMessage(e)
        loge("Remove device exception: $errorMessage", e)
        _uiState.update { it.copy(message = errorMessage) }
      }
    }
  }

  /**
   * Renombra un dispositivo del usuario
   * @param deviceId ID del dispositivo a renombrar
   * @param newName Nuevo nombre para el dispositivo
   */
  fun renameDevice(deviceId: String, newName: String) {
    viewModelScope.launch {
      try {
        logd("Renaming device: $deviceId to $newName")
        // newName is forwarded as given, with no trimming or empty check here.
        when (val result = updateDeviceNameUseCase(deviceId, newName)) {
          is Result.Success -> {
            // As with removeDevice, success triggers a full reload through loadProfile.
            _uiState.update { it.copy(message = "Nombre del dispositivo actualizado") }
            logd("Device renamed successfully")
            // Recargar el perfil
            loadProfile()
          }

          is Result.Error -> {
            val errorMessage = errorHandler.getErrorMessage(result.exception)
            loge("Failed to rename device: $errorMessage", result.exception)
            _uiState.update { it.copy(message = errorMessage) }
          }

          is Result.Loading -> {
            // Ignorar estado de carga
          }
        }
      } catch (e: Exception) {
        val errorMessage = errorHandler.getErrorMessage(e)
        loge("Rename device exception: $errorMessage", e)
        _uiState.update { it.copy(message = errorMessage) }
      }
    }
  }

  /**
   * Cierra la sesión del usuario
   */
  fun logout() {
    viewModelScope.launch {
      // isLoggingOut is raised before the call and lowered on Success, Error and exceptions, but
      // stays true if the use case returns Loading.
      _uiState.update { it.copy(isLoggingOut = true) }

      try {
        logd("Logging out user")
        when (val result = logoutUseCase()) {
          is Result.Success -> {
            logd("User logged out successfully")
            // This is the only place isLoggedOut becomes true, and nothing in this class sets it
            // back to false.
            _uiState.update {
              it.copy(
                isLoggingOut = false,
                isLoggedOut = true,
                message = "Sesión cerrada correctamente"
              )
            }
          }

          is Result.Error -> {
            val errorMessage = errorHandler.getErrorMessage(result.exception)
            loge("Logout failed: $errorMessage", result.exception)
            _uiState.update {
              it.copy(
                isLoggingOut = false,
                message = errorMessage
              )
            }
          }

          is Result.Loading -> {
            logd("Unexpected loading state in logout")
          }
        }
      } catch (e: Exception) {
        val errorMessage = errorHandler.getErrorMessage(e)
        loge("Logout exception: $errorMessage", e)
        _uiState.update {
          it.copy(
            isLoggingOut = false,
            message = errorMessage
          )
        }
      }
    }
  }

  /**
   * Limpia los mensajes de error o información
   */
  fun clearMessage() {
    // Runs synchronously without a coroutine, leaving every other field of the state unchanged.
    _uiState.update { it.copy(message = null) }
  }

  /**
   * Carga estadísticas de la cuenta del usuario (historial y favoritos)
   */
  private fun loadAccountStats() {
    // Both fetches run one after the other in a single coroutine, so the favorites call starts
    // only after the history call returns.
    viewModelScope.launch {
      try {
        // Cargar historial de visualización
        when (val historyResult = getWatchHistoryUseCase()) {
          is Result.Success -> {
            // The count is the size of the returned list, so a history of 12 entries gives
            // watchHistoryCount = 12.
            _uiState.update { it.copy(watchHistoryCount = historyResult.data.size) }
            logd("Watch history count: ${historyResult.data.size}")
          }

          is Result.Error -> {
            // Errors here are only logged and set no message, so the count keeps its previous
            // value.
            loge("Failed to load watch history", historyResult.exception)
          }

          is Result.Loading -> {
            // Ignorar estado de carga
          }
        }

        // Cargar favoritos
        when (val favoritesResult = getFavoritesUseCase()) {
          is Result.Success -> {
            _uiState.update { it.copy(favoritesCount = favoritesResult.data.size) }
            logd("Favorites count: ${favoritesResult.data.size}")
          }

          is Result.Error -> {
            loge("Failed to load favorites", favoritesResult.exception)
          }

          is Result.Loading -> {
            // Ignorar estado de carga
          }
        }
      } catch (e: Exception) {
        // A thrown exception skips the remaining steps, so if the history call throws, favorites
        // are not loaded and neither count changes.
        loge("Load account stats exception", e)
      }
    }
  }
}
