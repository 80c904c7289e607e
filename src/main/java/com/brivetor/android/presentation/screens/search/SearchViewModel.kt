/*
 * Holds the search screen's state in one StateFlow and runs content searches through the search
 * use case. Query edits from updateQuery go into that state. A flow derived from it waits until
 * the query has settled for 500 ms, then calls performSearch; search() skips that wait.
 * performSearch keeps a single searchJob, cancelling any earlier one, sets Loading, and writes
 * either the result or an error message back into the same state. Clearing or blanking the query
 * shows an empty success result instead.
 */
package com.brivetor.android.presentation.screens.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetor.android.core.error.ErrorHandler
import com.brivetor.android.core.utils.logd
import com.brivetor.android.core.utils.loge
import com.brivetor.android.domain.model.PaginationInfo
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.model.SearchQuery
import com.brivetor.android.domain.model.SearchResult
import com.brivetor.android.domain.model.UiState
import com.brivetor.android.domain.usecase.content.SearchContentUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class SearchViewModel @Inject constructor(
    private val searchContentUseCase: SearchContentUseCase,
    private val errorHandler: ErrorHandler
) : ViewModel() {
    
    /**
     * All screen state lives in this one value, and every change goes through update, so the
     * collector, the search jobs and the public methods each copy the latest state.
     */
    private val _uiState = MutableStateFlow(SearchUiState())
    val uiState: StateFlow<SearchUiState> = _uiState.asStateFlow()
    
    /**
     * Holds at most one search coroutine, so a newer search or a query change can cancel the one
     * still running.
     */
    private var searchJob: Job? = null
    
    /**
     * This flow is derived from the whole state, so distinctUntilChanged is what keeps loading,
     * result and error updates from re-emitting the same query. For example, typing "ca" and then
     * "cat" within 500 ms emits only "cat", and blank queries never reach the collector.
     */
    private val searchQueryFlow: Flow<String> = _uiState
        .map { it.query }
        .distinctUntilChanged()
        .debounce(500) // Debounce search queries
        .filter { it.isNotBlank() }
    
    init {
        logd("SearchViewModel initialized")
        
        // Set up debounced search query handling
        viewModelScope.launch {
            // Runs for as long as viewModelScope does. performSearch reads the query from the
            // state at that moment rather than using the emitted value.
            searchQueryFlow.collect { query ->
                if (query.isNotBlank()) {
                    performSearch()
                }
            }
        }
    }
    
    /**
     * Update the search query
     */
    fun updateQuery(query: String) {
        // Only a real change of text cancels the running search; setting the same query again lets
        // it finish.
        if (query != _uiState.value.query) searchJob?.cancel()
        _uiState.update { it.copy(query = query) }
        
        logd("Search query updated: $query")
        
        // The filter on searchQueryFlow drops blank queries, so results have to be reset here. The
        // empty SearchResult has zero pagination with both flags false.
        if (query.isBlank()) {
            // Clear results when query is empty
            _uiState.update { 
                it.copy(
                    uiState = UiState.Success(
                        SearchResult(emptyList(), PaginationInfo(0, 0, 0, false, false), emptyList())
                    )
                )
            }
        }
        // Debounced search will be triggered by searchQueryFlow
    }
    
    /**
     * Clear search query and results
     */
    fun clearQuery() {
        // The query becomes blank, so the debounced flow emits nothing afterwards and no new
        // search replaces the cancelled one.
        searchJob?.cancel()
        _uiState.update { 
            it.copy(
                query = "",
                uiState = UiState.Success(
                    SearchResult(emptyList(), PaginationInfo(0, 0, 0, false, false), emptyList())
                )
            )
        }
        
        logd("Search query cleared")
    }
    
    /**
     * Search action (immediate search)
     */
    fun search() {
        // Unlike updateQuery, this bypasses the 500 ms debounce, and it does nothing for a blank
        // query.
        val currentState = _uiState.value
        if (currentState.query.isNotBlank()) {
            performSearch()
        }
    }
    
    /**
     * Clear error message
     */
    fun clearError() {
        // Only the message is cleared; a UiState.Error left by a failed search stays until the
        // next search or query reset.
        _uiState.update { it.copy(errorMessage = null) }
    }
    
    /**
     * Load suggestions (simplified - no suggestions needed)
     */
    private fun loadSuggestions() {
        // Suggestions are disabled for simplified search
        _uiState.update { it.copy(suggestions = emptyList()) }
        logd("Search suggestions disabled for simple search")
    }
    
    /**
     * Perform search with current query
     */
    private fun performSearch() {
        // Captured before launching, so the search uses the query as it was at this call, even if
        // the query changes before the coroutine runs.
        val currentState = _uiState.value
        
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // Also drops any earlier error message, so it doesn't show alongside the loading
            // state.
            _uiState.update { it.copy(uiState = UiState.Loading, errorMessage = null) }
            
            try {
                logd("Performing search: ${currentState.query}")
                
                // For simplified search, use just query, page, limit and sources parameters
                val searchQuery = SearchQuery(
                    query = currentState.query,
                    page = 1, // Start with first page
                    limit = 200,
                    excludeCategories = listOf("2")
                )
                
                // The request always asks for page 1 with up to 200 results and the fixed excluded
                // category list; no further pages are requested here.
                searchContentUseCase(searchQuery).let { result ->
                    when (result) {
                        is Result.Success -> {
                            logd("Search completed: ${result.data.results.size} results")
                            
                            _uiState.update { 
                                it.copy(
                                    uiState = UiState.Success(result.data),
                                    errorMessage = null
                                )
                            }
                        }
                        
                        is Result.Error -> {
                            // The message goes into both the Error state and errorMessage, which
                            // lets clearError remove one while the other remains.
                            val errorMessage = errorHandler.getErrorMessage(result.exception)
                            loge("Search failed: $errorMessage", result.exception)
                            
                            _uiState.update { 
                                it.copy(
                                    uiState = UiState.Error(errorMessage),
                                    errorMessage = errorMessage
                                )
                            }
                        }
                        
                        is Result.Loading -> {
                            // Already set loading above
                            logd("Unexpected loading state in search")
                        }
                    }
                }
                
            } catch (e: CancellationException) {
                // Rethrown, so cancellation by a newer search or by clearing ends the job quietly
                // instead of being shown as an error.
                throw e
            } catch (e: Exception) {
                // Any other exception from the use case is handled the same way as Result.Error.
                val errorMessage = errorHandler.getErrorMessage(e)
                loge("Search exception: $errorMessage", e)
                
                _uiState.update { 
                    it.copy(
                        uiState = UiState.Error(errorMessage),
                        errorMessage = errorMessage
                    )
                }
            }
        }
    }
}
