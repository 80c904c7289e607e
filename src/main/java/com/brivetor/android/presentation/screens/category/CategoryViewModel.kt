/*
 * Backs a category browsing screen with one StateFlow of CategoryUiState that the screen observes.
 * loadCategory resets the paging state and fetches page 1 of a category, and loadMore appends the
 * next page from either the category use case or the search use case. Search text is debounced by
 * triggerRemoteSearch into performSearch, which swaps search results in and out of the same
 * contentState. The cached category page, the paging guard and three cancellable jobs are shared
 * mutable state, so loadCategory must run first to set currentCategoryId and reach a Success state
 * before loadMore or a search can do anything useful.
 */
package com.brivetor.android.presentation.screens.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brivetor.android.core.error.ErrorHandler
import com.brivetor.android.core.utils.logd
import com.brivetor.android.core.utils.loge
import com.brivetor.android.domain.model.ContentItem
import com.brivetor.android.domain.model.ContentPage
import com.brivetor.android.domain.model.ContentType
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.model.SearchQuery
import com.brivetor.android.domain.model.SearchResult
import com.brivetor.android.domain.model.UiState
import com.brivetor.android.domain.usecase.content.GetCategoriesUseCase
import com.brivetor.android.domain.usecase.content.GetContentByCategoryUseCase
import com.brivetor.android.domain.usecase.content.SearchContentUseCase

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CategoryViewModel @Inject constructor(
    private val getContentByCategoryUseCase: GetContentByCategoryUseCase,
    private val getCategoriesUseCase: GetCategoriesUseCase,
    private val searchContentUseCase: SearchContentUseCase,
    private val errorHandler: ErrorHandler
) : ViewModel() {

    private val _uiState = MutableStateFlow(CategoryUiState())
    val uiState: StateFlow<CategoryUiState> = _uiState.asStateFlow()

    /**
     * Set by loadCategory and reused by loadMore, updateFilter, performSearch and
     * resolveSearchExclusions, so each of those acts on the category most recently loaded.
     */
    private var currentCategoryId: String = ""
    private var allContent: List<ContentItem> = emptyList()
    /**
     * Guards against overlapping pagination requests. loadMore sets it before launching and its
     * finally block clears it. loadCategory and performSearch also clear it right after cancelling
     * loadMoreJob, because the cancelled job's finally block runs asynchronously and would
     * otherwise block the next page request.
     */
    private var isLoadMoreRunning = false
    /**
     * Holds the last category page shown outside search mode. performSearch restores it when the
     * query is cleared or a search fails, and loadCategory clears it so a page from another
     * category is never restored.
     */
    private var lastNonSearchContentPage: ContentPage? = null
    private var searchJob: Job? = null
    private var loadJob: Job? = null
    private var loadMoreJob: Job? = null

    /**
     * Used as the page size for the first search page and for every search page that loadMore
     * fetches.
     */
    private val SEARCH_PAGE_SIZE = 200

    init {
        logd("CategoryViewModel initialized")
    }

    /**
     * Load category content
     */
    fun loadCategory(categoryId: String) {
        // All reset steps run synchronously before the launch, so a loadMore or search that
        // arrives in the meantime already sees the new category and an empty cache.
        currentCategoryId = categoryId
        lastNonSearchContentPage = null
        allContent = emptyList()
        isLoadMoreRunning = false
        loadJob?.cancel()
        // Cancelling the pending load-more stops a page of the previous category from being
        // appended to the new one.
        loadMoreJob?.cancel()

        // The Loading state keeps the previous slug when the fallback has no mapping. For example,
        // "movies" becomes "vod" and "5" becomes "events", while an id with no mapping leaves the
        // old categorySlug in place until loadCategoryName replaces it.
        loadJob = viewModelScope.launch {
            // Transición inmediata a Loading con categoryId actualizado
            _uiState.update { currentState ->
                currentState.copy(
                    categoryId = categoryId,
                    contentState = UiState.Loading,
                    errorMessage = null,
                    categorySlug = getCategorySlugFallback(categoryId) ?: currentState.categorySlug,
                    isSearching = false,
                    isLoadingMore = false
                )
            }

            try {
                logd("Loading category content: $categoryId")

                // Load category name
                loadCategoryName(categoryId)

                // Load category content
                val result = getContentByCategoryUseCase(
                    categoryId = categoryId,
                    page = 1,
                    limit = 50,
                    sort = _uiState.value.selectedSort,
                    filter = _uiState.value.selectedFilter
                )

                when (result) {
                    is Result.Success -> {
                        val contentPage = result.data
                        allContent = contentPage.content
                        lastNonSearchContentPage = contentPage
                        logd("Category content loaded: ${contentPage.content.size} items")
                        // The query is read before the update below. If one is active, the search
                        // reruns at once with no debounce, so the user keeps seeing search
                        // results. Because lastNonSearchContentPage is already set, clearing the
                        // query later restores this page.
                        val previousQuery = _uiState.value.searchQuery

                        _uiState.update { currentState ->
                            currentState.copy(
                                contentState = UiState.Success(contentPage),
                                isLoadingMore = false,
                                isSearching = false,
                                errorMessage = null
                            )
                        }

                        if (previousQuery.isNotBlank()) {
                            triggerRemoteSearch(previousQuery, delayMillis = 0)
                        }
                    }

                    is Result.Error -> {
                        val errorMessage = errorHandler.getErrorMessage(result.exception)
                        loge("Failed to load category content: $errorMessage", result.exception)

                        _uiState.update { currentState ->
                            currentState.copy(
                                contentState = UiState.Error(errorMessage),
                                errorMessage = errorMessage
                            )
                        }
                    }

                    is Result.Loading -> {
                        // Already set to loading above
                        logd("Unexpected loading state in category content")
                    }
                }
            } catch (e: CancellationException) {
                // Rethrowing lets a cancellation from a newer loadCategory end the coroutine
                // quietly. Otherwise the generic catch below would turn it into an error state for
                // a load the user already abandoned.
                throw e
            } catch (e: Exception) {
                // Failures thrown by the use case end up in the same Error state as a
                // Result.Error, and the message is also kept in errorMessage.
                val errorMessage = errorHandler.getErrorMessage(e)
                loge("Category content loading exception: $errorMessage", e)

                _uiState.update { currentState ->
                    currentState.copy(
                        contentState = UiState.Error(errorMessage),
                        errorMessage = errorMessage
                    )
                }
            }
        }
    }

    /**
     * Load more content (infinite scroll)
     */
    fun loadMore() {
        // The state is captured synchronously, before the launch. The branch choice and the sort
        // therefore reflect the moment of the call, even if the state changes while the request is
        // in flight.
        val currentState = _uiState.value
        val contentState = currentState.contentState

        if (contentState !is UiState.Success) return

        val pagination = contentState.data.pagination
        val activeSearch = currentState.searchQuery.trim()
        // A trimmed, non-empty query replaces the selected filter. For example, " drama " is sent
        // as filter "drama" when the query is set but isSearching is still false, such as during
        // the debounce window or after a failed search fell back to the category page.
        val effectiveFilter = if (activeSearch.isNotEmpty()) activeSearch else currentState.selectedFilter

        // Verificar si hay más páginas por cargar
        if (!pagination.hasNext) return
        // Because the flag is set synchronously before launching, a second call made before the
        // first request finishes returns here.
        if (isLoadMoreRunning) return

        // The next page is derived from the pagination of the page currently displayed. For
        // example, a displayed currentPage of 1 requests page 2.
        val nextPage = pagination.currentPage + 1

        isLoadMoreRunning = true

        loadMoreJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoadingMore = true) }

            try {
                logd("Loading more content, page: $nextPage")

                // Uses the isSearching value from the snapshot, so a page requested in search mode
                // always goes to the search use case, even if search mode ends before the request
                // runs.
                if (currentState.isSearching) {
                    val searchQuery = buildSearchQuery(
                        query = activeSearch,
                        page = nextPage,
                        limit = SEARCH_PAGE_SIZE
                    )
                    val result = searchContentUseCase(searchQuery)

                    when (result) {
                        is Result.Success -> {
                            // The current list is re-read at result time rather than from the
                            // snapshot, so sorting applied in the meantime is kept. distinctBy
                            // keeps the first occurrence: current [a, b] plus a new page [b, c]
                            // gives [a, b, c].
                            val currentContent = (_uiState.value.contentState as? UiState.Success)
                                ?.data?.content ?: emptyList()
                            // Only the new page is category-filtered before merging. If filtering
                            // would remove all of its items, the unfiltered page is appended
                            // instead.
                            val filteredNextPage = filterResultsForCategory(result.data.results)
                            val updatedContent = (currentContent + filteredNextPage)
                                .distinctBy { it.id }

                            allContent = updatedContent

                            // toContentPage filters the merged list again and forces currentPage
                            // to nextPage. The next loadMore then asks for nextPage + 1, whatever
                            // page number the search response reported.
                            val combinedPage = result.data.toContentPage(
                                contentOverride = updatedContent,
                                currentPageOverride = nextPage
                            )

                            _uiState.update { state ->
                                state.copy(
                                    contentState = UiState.Success(combinedPage),
                                    isLoadingMore = false
                                )
                            }
                            logd("More search results loaded: ${filteredNextPage.size} new items (page $nextPage)")
                        }

                        is Result.Error -> {
                            val errorMessage = errorHandler.getErrorMessage(result.exception)
                            loge("Failed to load more search results: $errorMessage", result.exception)

                            _uiState.update { state ->
                                state.copy(
                                    isLoadingMore = false,
                                    errorMessage = errorMessage
                                )
                            }
                        }

                        is Result.Loading -> {
                            // Handled in Success/Error
                        }
                    }
                } else {
                    // Category pages after the first are requested with a limit of 200, while the
                    // first page loaded by loadCategory uses 50.
                    val result = getContentByCategoryUseCase(
                        categoryId = currentCategoryId,
                        page = nextPage,
                        limit = 200,
                        sort = currentState.selectedSort,
                        filter = effectiveFilter
                    )

                    when (result) {
                        is Result.Success -> {
                            val currentContent = (_uiState.value.contentState as? UiState.Success)
                                ?.data?.content ?: emptyList()

                            val newContent = result.data.content
                            val updatedContent = (currentContent + newContent)
                                .distinctBy { it.id }

                            allContent = updatedContent

                            // The copy keeps the new response's pagination, so hasNext and
                            // currentPage advance, and replaces its items with the merged list.
                            val updatedPage = result.data.copy(content = updatedContent)

                            _uiState.update { state ->
                                state.copy(
                                    contentState = UiState.Success(updatedPage),
                                    isLoadingMore = false
                                )
                            }

                            // The cache is updated only when no query text is present. A page
                            // fetched with the query as its filter must not be restored later as
                            // the plain category page.
                            if (activeSearch.isEmpty()) {
                                lastNonSearchContentPage = updatedPage
                            }

                            logd("More content loaded: ${newContent.size} new items (page $nextPage)")
                        }

                        is Result.Error -> {
                            val errorMessage = errorHandler.getErrorMessage(result.exception)
                            loge("Failed to load more content: $errorMessage", result.exception)

                            _uiState.update { state ->
                                state.copy(
                                    isLoadingMore = false,
                                    errorMessage = errorMessage
                                )
                            }
                        }

                        is Result.Loading -> {
                            // Handled in Success/Error
                        }
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                val errorMessage = errorHandler.getErrorMessage(e)
                loge("Load more content exception: $errorMessage", e)

                _uiState.update { state ->
                    state.copy(
                        isLoadingMore = false,
                        errorMessage = errorMessage
                    )
                }
            } finally {
                // Runs on success, on error and on cancellation, so the guard never stays set
                // after this job ends.
                isLoadMoreRunning = false
            }
        }
    }

    /**
     * Update sort option
     */
    fun updateSort(sort: String) {
        // Changing the sort only reorders the items already loaded. The new selectedSort is sent
        // to the server only on the next loadCategory or loadMore.
        _uiState.update { it.copy(selectedSort = sort) }
        logd("Sort updated: $sort")

        // Apply sorting locally
        applySorting()
    }

    /**
     * Update filter option
     */
    fun updateFilter(filter: String?) {
        // A filter change always reloads from page 1 through loadCategory. This discards appended
        // pages and the cached non-search page.
        _uiState.update { it.copy(selectedFilter = filter) }
        logd("Filter updated: $filter")

        // Reload content with new filter
        loadCategory(currentCategoryId)
    }

    /**
     * Toggle sort order (ascending/descending)
     */
    fun toggleSortOrder() {
        // Like updateSort, this reorders only the loaded items locally and triggers no request.
        val newOrder = !_uiState.value.sortAscending
        _uiState.update { it.copy(sortAscending = newOrder) }
        logd("Sort order toggled: $newOrder")

        applySorting()
    }

    /**
     * Toggle grid size (large/small)
     */
    fun toggleGridSize() {
        val newLargeGrid = !_uiState.value.isLargeGrid
        _uiState.update { it.copy(isLargeGrid = newLargeGrid) }
        logd("Grid size toggled: $newLargeGrid")
    }

    /**
     * Update search query
     */
    fun updateSearchQuery(query: String) {
        // The raw query is stored immediately so the text field updates. The search itself is
        // debounced by 300 ms in triggerRemoteSearch, which cancels any earlier pending search.
        _uiState.update { it.copy(searchQuery = query) }
        logd("Search query updated: $query")
        triggerRemoteSearch(query)
    }

    /**
     * Update selected backdrop
     */
    fun updateSelectedBackdrop(backdropUrl: String?) {
        _uiState.update { it.copy(selectedBackdrop = backdropUrl) }
        logd("Selected backdrop updated: $backdropUrl")
    }

    /**
     * Clear error
     */
    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    // Private functions

    private fun loadCategoryName(categoryId: String) {
        // Only categoryName and categorySlug are written here. contentState is left untouched, so
        // this lookup can finish before or after the content fetch without conflict.
        viewModelScope.launch {
            try {
                val result = getCategoriesUseCase()

                when (result) {
                    is Result.Success -> {
                        // When the category is missing from the list, the name comes from
                        // getCategoryDisplayName and the slug from getCategorySlugFallback, which
                        // can be null.
                        val category = result.data.find { it.id == categoryId }
                        val categoryName = category?.name ?: getCategoryDisplayName(categoryId)
                        val slug = category?.slug ?: getCategorySlugFallback(categoryId)

                        _uiState.update { currentState ->
                            currentState.copy(
                                categoryName = categoryName,
                                categorySlug = slug
                            )
                        }
                        logd("Category name loaded: $categoryName")
                    }

                    is Result.Error -> {
                        // On a failed lookup both fields are overwritten with the fallbacks. An
                        // unmapped id therefore gets a null slug here, unlike the Loading update
                        // in loadCategory, which kept the previous slug.
                        val fallbackName = getCategoryDisplayName(categoryId)
                        val fallbackSlug = getCategorySlugFallback(categoryId)
                        _uiState.update { currentState ->
                            currentState.copy(
                                categoryName = fallbackName,
                                categorySlug = fallbackSlug
                            )
                        }
                        loge("Failed to load category name", result.exception)
                    }

                    is Result.Loading -> {
                        // Handle loading if needed
                    }
                }
            } catch (e: Exception) {
                // Any thrown exception is handled the same way as Result.Error, applying the
                // fallback name and slug.
                val fallbackName = getCategoryDisplayName(categoryId)
                val fallbackSlug = getCategorySlugFallback(categoryId)
                _uiState.update { currentState ->
                    currentState.copy(
                        categoryName = fallbackName,
                        categorySlug = fallbackSlug
                    )
                }
                loge("Load category name exception", e)
            }
        }
    }

    /**
     * Reorders only the items currently shown, either a category page or search results. Server
     * pagination is not touched. An unknown sort key leaves the order unchanged but still rewrites
     * the state and cache.
     */
    private fun applySorting() {
        val currentState = _uiState.value
        val contentState = currentState.contentState

        if (contentState !is UiState.Success) return

        val currentContent = contentState.data
        val sortBy = currentState.selectedSort
        val ascending = currentState.sortAscending

        val sortedContent = when (sortBy) {
            "rating" -> {
                if (ascending) {
                    // A null rating counts as 0, so unrated items come first when ascending and
                    // last when descending. sortedBy is stable, so items with equal ratings keep
                    // their relative order.
                    currentContent.content.sortedBy { it.rating ?: 0f }
                } else {
                    currentContent.content.sortedByDescending { it.rating ?: 0f }
                }
            }
            "year" -> {
                if (ascending) {
                    // A missing year counts as 0, so undated items come first when ascending and
                    // last when descending.
                    currentContent.content.sortedBy { it.year ?: 0 }
                } else {
                    currentContent.content.sortedByDescending { it.year ?: 0 }
                }
            }
            "title" -> {
                if (ascending) {
                    // This uses the natural String ordering, which is case-sensitive, so "Zeta"
                    // sorts before "alpha".
                    currentContent.content.sortedBy { it.title }
                } else {
                    currentContent.content.sortedByDescending { it.title }
                }
            }
            else -> {
                currentContent.content
            }
        }

        val updatedContentPage = currentContent.copy(content = sortedContent)
        allContent = sortedContent

        _uiState.update { state ->
            state.copy(contentState = UiState.Success(updatedContentPage))
        }

        // The sorted list is cached only outside search mode. Sorting search results therefore
        // never replaces the category page restored after a search.
        if (!_uiState.value.isSearching) {
            lastNonSearchContentPage = updatedContentPage
        }
    }

    /**
     * Known ids get fixed labels. Any other id has its first character uppercased, so "drama"
     * becomes "Drama" and "5" stays "5".
     */
    private fun getCategoryDisplayName(categoryId: String): String {
        return when (categoryId) {
            "movies" -> "Movies"
            "series" -> "Series"
            "popular" -> "Popular"
            "kids" -> "Kids"
            "recently_added" -> "Recently Added"
            "live_tv" -> "Live TV"
            else -> categoryId.replaceFirstChar { it.uppercase() }
        }
    }

    /**
     * Matching ignores case, so "LIVE_TV" maps to "tv". Only "3" maps to "series", so the id
     * "series" itself gets null and searches under it are not filtered by type.
     */
    private fun getCategorySlugFallback(categoryId: String): String? {
        return when (categoryId.lowercase()) {
            "live_tv", "tv", "2" -> "tv"
            "movies", "vod", "1" -> "vod"
            "3" -> "series"
            "anime", "7" -> "anime"
            "kids", "6" -> "kids"
            "events", "5" -> "events"
            else -> null
        }
    }

    private fun resolveSearchCategory(): String? {
        val state = _uiState.value
        // The slug from the loaded category wins. The fallback mapping applies only when the state
        // has no slug.
        return state.categorySlug ?: getCategorySlugFallback(state.categoryId)
    }

    private fun resolveSearchExclusions(): List<String> {
        // TV category ids exclude nothing. Every other category sends ["2"], the same id that
        // getCategorySlugFallback maps to "tv".
        return when (currentCategoryId.lowercase()) {
            "2", "tv", "live_tv" -> emptyList()
            else -> listOf("2")
        }
    }

    private fun buildSearchQuery(
        query: String,
        page: Int,
        limit: Int = SEARCH_PAGE_SIZE
    ): SearchQuery {
        // Type, genre and year are always null, so narrowing results by category happens
        // afterwards on the client in filterResultsForCategory.
        return SearchQuery(
            query = query,
            type = null,
            genre = null,
            year = null,
            page = page,
            limit = limit,
            excludeCategories = resolveSearchExclusions()
        )
    }

    /**
     * Converts a search response into the ContentPage shape used by contentState, so the search
     * and category branches render and paginate the same way.
     */
    private fun SearchResult.toContentPage(
        contentOverride: List<ContentItem>? = null,
        currentPageOverride: Int? = null
    ): ContentPage {
        val filteredByCategory = filterResultsForCategory(contentOverride ?: results)
        val finalContent = filteredByCategory

        // totalItems is raised to at least the number of items kept. For example, a response
        // reporting 0 total items with 12 results gives 12. hasPrevious becomes true whenever the
        // page number is above 1.
        val currentPage = currentPageOverride ?: pagination.currentPage
        val updatedPagination = pagination.copy(
            currentPage = currentPage,
            totalItems = maxOf(pagination.totalItems, finalContent.size),
            hasPrevious = pagination.hasPrevious || currentPage > 1
        )

        return ContentPage(
            content = finalContent,
            pagination = updatedPagination
        )
    }

    private fun filterResultsForCategory(results: List<ContentItem>): List<ContentItem> {
        // When no slug can be resolved, results pass through unchanged.
        val category = resolveSearchCategory()?.lowercase() ?: return results

        // If search returned nothing, don't attempt to filter further
        if (results.isEmpty()) return results

        val filtered = when (category) {
            "vod", "movies" -> results.filter { it.type == ContentType.MOVIE }
            "series" -> results.filter { it.type == ContentType.SERIES }
            "tv", "live_tv" -> results.filter { it.type == ContentType.LIVE_TV }
            "kids" -> results.filter {
                // Kids items match by originalType, or by a title containing "kids" or "niños" in
                // any case.
                it.originalType.equals("kids", ignoreCase = true) ||
                    it.title.contains("kids", ignoreCase = true) ||
                    it.title.contains("niños", ignoreCase = true)
            }
            "anime" -> results.filter {
                // Anime items match by originalType, or must be series whose title contains
                // "anime".
                it.originalType.equals("anime", ignoreCase = true) ||
                    (it.type == ContentType.SERIES && it.title.contains("anime", ignoreCase = true))
            }
            else -> results
        }

        // Fall back to the unfiltered results when category filtering removes everything
        return if (filtered.isNotEmpty()) filtered else results
    }

    /**
     * Debounces typing: each call cancels the pending job, so only a query left unchanged for 300
     * ms reaches performSearch. Cancelling during delay stops the job before any state changes.
     */
    private fun triggerRemoteSearch(query: String, delayMillis: Long = 300) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            if (delayMillis > 0) {
                delay(delayMillis)
            }
            performSearch(query)
        }
    }

    private suspend fun performSearch(rawQuery: String) {
        // Cancels any load-more started under the previous query and clears the paging guard so it
        // does not block paging the new results.
        loadMoreJob?.cancel()
        // The guard is cleared directly because the cancelled job's finally block may run later
        // and would otherwise block paging the new results.
        isLoadMoreRunning = false

        val query = rawQuery.trim()
        // An empty or whitespace-only query leaves search mode. It restores the cached category
        // page when one exists, and otherwise reloads the category from page 1.
        if (query.isEmpty()) {
            lastNonSearchContentPage?.let { cached ->
                allContent = cached.content
                _uiState.update { state ->
                    state.copy(
                        isSearching = false,
                        contentState = UiState.Success(cached),
                        isLoadingMore = false
                    )
                }
            } ?: run {
                _uiState.update { state ->
                    state.copy(
                        isSearching = false
                    )
                }
                // The cache is null when the initial load has not succeeded yet, so the category
                // is fetched again instead of restoring nothing.
                loadCategory(currentCategoryId)
            }
            return
        }

        val currentStateValue = _uiState.value
        // The current page is cached only when entering search mode. A search run while results
        // are already shown must not overwrite the category page with earlier search results.
        if (!currentStateValue.isSearching) {
            (currentStateValue.contentState as? UiState.Success)?.data?.let {
                lastNonSearchContentPage = it
            }
        }

        // Loading replaces the visible list as soon as the debounce ends, so old content is not
        // shown under the new query.
        _uiState.update { state ->
            state.copy(
                isSearching = true,
                contentState = UiState.Loading,
                isLoadingMore = false
            )
        }

        try {
            // Every new query starts again from page 1. loadMore continues from the pagination
            // stored in the resulting page.
            val searchQuery = buildSearchQuery(query = query, page = 1, limit = SEARCH_PAGE_SIZE)
            val result = searchContentUseCase(searchQuery)

            when (result) {
                is Result.Success -> {
                    // This applies the category filter and pagination fix-ups to the first search
                    // page.
                    val contentPage = result.data.toContentPage()
                    allContent = contentPage.content

                    _uiState.update { state ->
                        state.copy(
                            isSearching = true,
                            contentState = UiState.Success(contentPage),
                            errorMessage = null
                        )
                    }
                }

                is Result.Error -> {
                    val errorMessage = errorHandler.getErrorMessage(result.exception)
                    loge("Search error: $errorMessage", result.exception)

                    // On failure, search mode ends and the cached category page is shown with the
                    // error message. The Error state appears only when nothing is cached.
                    lastNonSearchContentPage?.let { cached ->
                        _uiState.update { state ->
                            state.copy(
                                isSearching = false,
                                contentState = UiState.Success(cached),
                                errorMessage = errorMessage
                            )
                        }
                    } ?: run {
                        _uiState.update { state ->
                            state.copy(
                                isSearching = false,
                                contentState = UiState.Error(errorMessage),
                                errorMessage = errorMessage
                            )
                        }
                    }
                }

                is Result.Loading -> {
                    // Placeholder; el Loading ya fue emitido al iniciar la búsqueda
                }
            }
        } catch (e: CancellationException) {
            // Rethrowing keeps a newer query's cancellation from being reported as a search
            // failure that would discard the screen.
            throw e
        } catch (e: Exception) {
            val errorMessage = errorHandler.getErrorMessage(e)
            loge("Search exception: $errorMessage", e)

            // Thrown exceptions use the same fallback as Result.Error: the cached category page if
            // there is one, otherwise the Error state.
            lastNonSearchContentPage?.let { cached ->
                _uiState.update { state ->
                    state.copy(
                        isSearching = false,
                        contentState = UiState.Success(cached),
                        errorMessage = errorMessage
                    )
                }
            } ?: run {
                _uiState.update { state ->
                    state.copy(
                        isSearching = false,
                        contentState = UiState.Error(errorMessage),
                        errorMessage = errorMessage
                    )
                }
            }
        }
    }
}
