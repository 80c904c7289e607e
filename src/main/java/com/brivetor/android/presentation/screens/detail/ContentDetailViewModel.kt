/*
 * Drives the content detail screen by loading one item's details and then, only if that succeeds,
 * its favorite flag and watch progress, all into a single immutable state that the UI observes.
 * Every change goes through `MutableStateFlow.update` with `copy`, so each step replaces only its
 * own fields and keeps the rest. `loadContent` must succeed before `toggleFavorite` does anything,
 * because toggling reads the item's id from the loaded details. Failures in loading the details or
 * in toggling become a user-visible `errorMessage`, while failures in the two follow-up loads are
 * only logged.
 */
package com.brivetor.android.presentation.screens.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetor.android.core.error.ErrorHandler
import com.brivetor.android.core.utils.logd
import com.brivetor.android.core.utils.loge
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.model.UiState
import com.brivetor.android.domain.usecase.content.GetContentDetailsUseCase
import com.brivetor.android.domain.usecase.user.AddToFavoritesUseCase
import com.brivetor.android.domain.usecase.user.GetWatchProgressUseCase
import com.brivetor.android.domain.usecase.user.IsFavoriteUseCase
import com.brivetor.android.domain.usecase.user.RemoveFromFavoritesUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Dependencies arrive through Hilt constructor injection, and all work runs in `viewModelScope`,
 * so it is cancelled when the view model is cleared.
 */
@HiltViewModel
class ContentDetailViewModel @Inject constructor(
    private val getContentDetailsUseCase: GetContentDetailsUseCase,
    private val isFavoriteUseCase: IsFavoriteUseCase,
    private val addToFavoritesUseCase: AddToFavoritesUseCase,
    private val removeFromFavoritesUseCase: RemoveFromFavoritesUseCase,
    private val getWatchProgressUseCase: GetWatchProgressUseCase,
    private val errorHandler: ErrorHandler
) : ViewModel() {
    
    /**
     * This is the only writable copy of screen state; the UI sees it read-only through `uiState`.
     */
    private val _uiState = MutableStateFlow(ContentDetailUiState())
    val uiState: StateFlow<ContentDetailUiState> = _uiState.asStateFlow()
    
    init {
        logd("ContentDetailViewModel initialized")
    }
    
    /**
     * 加载内容详情
     */
    fun loadContent(contentId: String) {
        viewModelScope.launch {
            // Clearing `errorMessage` here drops any message left over from an earlier attempt
            // before the new load begins.
            _uiState.update { it.copy(contentState = UiState.Loading, errorMessage = null) }
            
            try {
                logd("Loading content details: $contentId")
                // The use case is a suspending call; its `Result` is matched below, and anything
                // it throws falls through to the catch block.
                val result = getContentDetailsUseCase(contentId)
                
                when (result) {
                    is Result.Success -> {
                        val contentDetails = result.data
                        logd("Content details loaded: ${contentDetails.title}")
                        
                        // `contentState` becomes Success before the follow-up loads start, so the
                        // screen can show the details while the favorite flag and progress are
                        // still pending.
                        _uiState.update {
                            it.copy(
                                contentState = UiState.Success(contentDetails),
                                errorMessage = null
                            )
                        }
                        
                        // 加载收藏状态和观看进度
                        loadFavoriteStatus(contentId)
                        // Each of these two loads launches its own coroutine, so this coroutine
                        // does not wait for them, and the order in which `isFavorite` and
                        // `watchProgress` arrive is not fixed.
                        loadWatchProgress(contentId)
                    }
                    is Result.Error -> {
                        val errorMessage = errorHandler.getErrorMessage(result.exception)
                        loge("Failed to load content details: $errorMessage", result.exception)
                        
                        // The message is stored in two places: `contentState` drives the error
                        // screen, and `errorMessage` is the one that `clearError` can dismiss.
                        _uiState.update {
                            it.copy(
                                contentState = UiState.Error(errorMessage),
                                errorMessage = errorMessage
                            )
                        }
                    }
                    is Result.Loading -> {
                        // 已经在Loading状态，无需处理
                        logd("Unexpected loading state in content details")
                    }
                }
            } catch (e: Exception) {
                // This catch covers anything the use case throws, and it produces the same error
                // state as the `Result.Error` branch.
                val errorMessage = errorHandler.getErrorMessage(e)
                loge("Content details loading exception: $errorMessage", e)
                
                _uiState.update {
                    it.copy(
                        contentState = UiState.Error(errorMessage),
                        errorMessage = errorMessage
                    )
                }
            }
        }
    }
    
    /**
     * 切换收藏状态
     */
    fun toggleFavorite() {
        // The state is read once, before launching, so the branch chosen below reflects the flag
        // as it stood at the moment of the call.
        val currentState = _uiState.value
        val contentState = currentState.contentState
        
        // If the details are not loaded (for example still Loading or in Error), the call returns
        // silently and no favorite request is made.
        if (contentState !is UiState.Success || contentState.data == null) {
            return
        }
        
        // This is smart-cast to the loaded details; their `id` is used rather than the id that was
        // passed to `loadContent`.
        val contentDetails = contentState.data
        
        viewModelScope.launch {
            try {
                // Worked case: if `isFavorite` is true, remove is called, and on Success the flag
                // becomes false; on Error it stays true and only `errorMessage` is set.
                if (currentState.isFavorite) {
                    // 移除收藏
                    val result = removeFromFavoritesUseCase(contentDetails.id)
                    
                    when (result) {
                        is Result.Success -> {
                            _uiState.update {
                                it.copy(isFavorite = false)
                            }
                            logd("Removed from favorites: ${contentDetails.title}")
                        }
                        is Result.Error -> {
                            val errorMessage = errorHandler.getErrorMessage(result.exception)
                            loge("Failed to remove from favorites: $errorMessage", result.exception)
                            
                            // `isFavorite` is left untouched on failure, so the UI keeps showing
                            // the last confirmed state.
                            _uiState.update {
                                it.copy(errorMessage = errorMessage)
                            }
                        }
                        is Result.Loading -> {
                            // 不处理
                        }
                    }
                } else {
                    // 添加收藏
                    val result = addToFavoritesUseCase(contentDetails.id)
                    
                    when (result) {
                        is Result.Success -> {
                            // The flag is set only after the add succeeds, so it is never changed
                            // ahead of the result.
                            _uiState.update {
                                it.copy(isFavorite = true)
                            }
                            logd("Added to favorites: ${contentDetails.title}")
                        }
                        is Result.Error -> {
                            val errorMessage = errorHandler.getErrorMessage(result.exception)
                            loge("Failed to add to favorites: $errorMessage", result.exception)
                            
                            _uiState.update {
                                it.copy(errorMessage = errorMessage)
                            }
                        }
                        is Result.Loading -> {
                            // 不处理
                        }
                    }
                }
                
            } catch (e: Exception) {
                // A thrown exception is handled like a `Result.Error`: it sets the message and
                // leaves the flag unchanged.
                val errorMessage = errorHandler.getErrorMessage(e)
                loge("Toggle favorite exception: $errorMessage", e)
                
                _uiState.update {
                    it.copy(errorMessage = errorMessage)
                }
            }
        }
    }
    
    /**
     * 清除错误状态
     */
    fun clearError() {
        // Only the transient message is cleared; a `contentState` of Error keeps its own copy of
        // the text.
        _uiState.update { it.copy(errorMessage = null) }
    }
    
    /**
     * 加载收藏状态
     */
    private fun loadFavoriteStatus(contentId: String) {
        // This runs only after a successful detail load and writes nothing but `isFavorite`.
        viewModelScope.launch {
            try {
                val result = isFavoriteUseCase(contentId)
                
                when (result) {
                    is Result.Success -> {
                        _uiState.update {
                            it.copy(isFavorite = result.data)
                        }
                        logd("Favorite status loaded: ${result.data}")
                    }
                    is Result.Error -> {
                        // A failure here is logged without setting `errorMessage`, so the screen
                        // keeps whatever favorite value it already had.
                        loge("Failed to load favorite status", result.exception)
                    }
                    is Result.Loading -> {
                        // 不处理
                    }
                }
            } catch (e: Exception) {
                loge("Load favorite status exception", e)
            }
        }
    }
    
    /**
     * 加载观看进度
     */
    private fun loadWatchProgress(contentId: String) {
        viewModelScope.launch {
            try {
                // The progress loaded here belongs to the same `contentId` that `loadContent`
                // received.
                val result = getWatchProgressUseCase(contentId)
                
                when (result) {
                    is Result.Success -> {
                        _uiState.update {
                            // `result.data` may be null, as the safe call on the next line shows,
                            // in which case `watchProgress` is stored as null.
                            it.copy(watchProgress = result.data)
                        }
                        logd("Watch progress loaded: ${result.data?.progress}")
                    }
                    is Result.Error -> {
                        // As with the favorite status, a failed progress load is only logged and
                        // never surfaces to the user.
                        loge("Failed to load watch progress", result.exception)
                    }
                    is Result.Loading -> {
                        // 不处理
                    }
                }
            } catch (e: Exception) {
                loge("Load watch progress exception", e)
            }
        }
    }
}
