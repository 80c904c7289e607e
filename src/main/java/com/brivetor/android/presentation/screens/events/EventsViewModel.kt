/*
 * Loads the events list into a StateFlow. It finds a category whose name contains "Eventos", then
 * fetches up to 500 of that category's items in a single page. Nothing loads at construction, so
 * uiState stays Loading until loadEvents is called. Each call ends in either Success, which may be
 * empty, or Error.
 */
package com.brivetor.android.presentation.screens.events

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.usecase.content.GetCategoriesUseCase
import com.brivetor.android.domain.usecase.content.GetContentByCategoryUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class EventsViewModel @Inject constructor(
    private val getCategoriesUseCase: GetCategoriesUseCase,
    private val getContentByCategoryUseCase: GetContentByCategoryUseCase
) : ViewModel() {

    private val _uiState = MutableStateFlow(EventsUiState())
    val uiState: StateFlow<EventsUiState> = _uiState.asStateFlow()

    fun loadEvents() {
        viewModelScope.launch {
            // Resetting first means a repeated call shows progress instead of the previous list or
            // error.
            _uiState.update { it.copy(eventsState = Result.Loading) }
            try {
                // 1. Find category
                val categories = getCategoriesUseCase()
                // A categories result that is not Success counts as no match. The first
                // case-insensitive match wins.
                val eventCategory = (categories as? Result.Success)?.data?.find { 
                    it.name.contains("Eventos", ignoreCase = true) 
                }

                // No matching category is not an error. The screen gets an empty Success, and no
                // content request is made.
                if (eventCategory == null) {
                    Timber.w("EventsViewModel: 'Eventos' category not found")
                    _uiState.update { it.copy(eventsState = Result.Success(emptyList())) }
                    return@launch
                }

                // 2. Fetch content (up to 500 items)
                val result = getContentByCategoryUseCase(eventCategory.id, page = 1, limit = 500)
                
                if (result is Result.Success) {
                     val allItems = result.data.content
                     Timber.d("EventsViewModel: Loaded ${allItems.size} events")
                     _uiState.update { it.copy(eventsState = Result.Success(allItems)) }
                } else if (result is Result.Error) {
                    _uiState.update { it.copy(eventsState = Result.Error(result.exception)) }
                } else {
                     // Any other result becomes an empty list, so this call never leaves the state
                     // at Loading.
                     _uiState.update { it.copy(eventsState = Result.Success(emptyList())) }
                }

            } catch (e: Exception) {
                // An exception thrown by either use case replaces Loading with Error.
                _uiState.update { it.copy(eventsState = Result.Error(e)) }
            }
        }
    }
}
