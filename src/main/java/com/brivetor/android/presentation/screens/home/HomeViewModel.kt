/*
 * Builds the home screen state from featured items, category sections, categories and a
 * continue-watching list, and exposes it as one HomeUiState StateFlow. The init block starts a
 * load and subscribes to the continue-watching flow. That observer patches each new list into a
 * Success state and stores it, so a load that finishes later still includes it. loadContent runs
 * its fetches one after another in viewModelScope and turns each failed source into null or an
 * empty list, so the screen still reaches Success. contentState becomes Error only when an
 * exception escapes those fetches.
 */
package com.brivetor.android.presentation.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetor.android.core.error.ErrorHandler
import com.brivetor.android.core.utils.logd
import com.brivetor.android.core.utils.loge
import com.brivetor.android.domain.model.ContentSection
import com.brivetor.android.domain.model.ContentType
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.model.UiState
import com.brivetor.android.domain.model.WatchHistoryItem
import com.brivetor.android.domain.usecase.content.GetCategoriesUseCase
import com.brivetor.android.domain.usecase.content.GetContentByCategoryUseCase
import com.brivetor.android.domain.usecase.content.GetContentSectionsUseCase
import com.brivetor.android.domain.usecase.content.GetFeaturedContentUseCase
import com.brivetor.android.domain.usecase.user.GetContinueWatchingUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for Home screen following MVVM architecture
 * Uses clean architecture with use cases and reactive state management
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    private val getFeaturedContentUseCase: GetFeaturedContentUseCase,
    private val getContentSectionsUseCase: GetContentSectionsUseCase,
    private val getCategoriesUseCase: GetCategoriesUseCase,
    private val getContentByCategoryUseCase: GetContentByCategoryUseCase,
    private val getContinueWatchingUseCase: GetContinueWatchingUseCase,
    private val errorHandler: ErrorHandler
) : ViewModel() {

    /**
     * All writes go through update, so the load coroutine and the continue-watching observer each
     * apply an atomic read-modify-write and neither overwrites the other's fields.
     */
    private val _uiState = MutableStateFlow(HomeUiState())
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    // Last continue-watching list, kept for a load that finishes after the emission
    private var latestContinueWatching = emptyList<WatchHistoryItem>()

    /**
     * The load and the observer run as independent coroutines, so either the load or the first
     * continue-watching emission can finish first; the stored list covers the case where the
     * emission arrives first.
     */
    init {
        logd("HomeViewModel initialized")
        loadContent()

        // Observe continue watching updates
        viewModelScope.launch {
            // collectLatest cancels handling of an older emission when a newer one arrives, but
            // this block never suspends, so every emission it starts is applied in full.
            getContinueWatchingUseCase()
                .collectLatest { continueWatchingItems ->
                    logd("Continue watching updated: ${continueWatchingItems.size} items")
                    // Applied now while contentState is Success; otherwise the next load's
                    // HomeData picks it up from latestContinueWatching.
                    latestContinueWatching = continueWatchingItems
                    // update may rerun this lambda if the state changed meanwhile, so it reads
                    // contentState from the state it is given. Example: Success holding 2 items
                    // plus an emission of 3 yields Success holding 3, with every other field kept.
                    _uiState.update { state ->
                        val currentData = state.contentState.let { 
                            if (it is UiState.Success) it.data else null
                        }
                        // Success is the only case with a HomeData to patch.
                        if (currentData != null) {
                            state.copy(
                                contentState = UiState.Success(
                                    currentData.copy(continueWatchingItems = continueWatchingItems)
                                )
                            )
                        } else {
                            // While Loading or Error, the state is left as is and the list
                            // survives only in latestContinueWatching.
                            state
                        }
                    }
                }
        }
    }

    /**
     * Load home screen content using the result-based approach
     */
    fun loadContent() {
        // Each call starts a new coroutine and does not cancel earlier ones, so with overlapping
        // calls the state ends as set by whichever load finishes last.
        viewModelScope.launch {
            // Loading replaces any earlier Success data, so emissions during the load are not
            // shown until HomeData is built from latestContinueWatching.
            _uiState.update { it.copy(contentState = UiState.Loading, errorMessage = null) }

            try {
                logd("Loading home content")

                // Load each data source separately to handle individual failures
                // Load top 1 featured content for hero section
                logd("Calling getFeaturedContentUseCase with limit=1")
                // With limit 1, firstOrNull yields the only item, or null for an empty list, which
                // leaves the hero section empty.
                val featuredResult = getFeaturedContentUseCase(limit = 1)
                logd("getFeaturedContentUseCase result: $featuredResult")
                // Error and Loading both map to null, so an unavailable hero never fails the whole
                // screen.
                val featuredContent = when (featuredResult) {
                    is Result.Success -> {
                        logd("Featured content loaded successfully: ${featuredResult.data.size} items")
                        featuredResult.data.firstOrNull() // Get the first item as featured content
                    }
                    is Result.Error -> {
                        loge(
                            "Failed to load featured content: ${featuredResult.exception.message}",
                            featuredResult.exception
                        )
                        null
                    }

                    is Result.Loading -> {
                        logd("Featured content still loading")
                        null
                    }
                }

                // Runs between the featured and category fetches and issues its own calls, so each
                // load calls getFeaturedContentUseCase twice (limits 1 and 10) and
                // getCategoriesUseCase twice.
                val contentSections = loadCustomContentSections()

                logd("Calling getCategoriesUseCase")
                val categoriesResult = getCategoriesUseCase()
                logd("getCategoriesUseCase result: $categoriesResult")
                // A failed or pending category result becomes an empty list, not an error.
                val categories = when (categoriesResult) {
                    is Result.Success -> {
                        logd("Categories loaded successfully: ${categoriesResult.data.size} categories")
                        categoriesResult.data
                    }
                    is Result.Error -> {
                        loge(
                            "Failed to load categories: ${categoriesResult.exception.message}",
                            categoriesResult.exception
                        )
                        emptyList()
                    }
                    is Result.Loading -> {
                        logd("Categories still loading")
                        emptyList()
                    }
                }

                // Always show content, even if some parts failed
                val homeData = HomeData(
                    featuredContent = featuredContent,
                    // Continue watching items arrive through the observer started in init, so the
                    // list is read once the other fetches are done
                    continueWatchingItems = latestContinueWatching,
                    contentSections = contentSections,
                    categories = categories
                )

                // categories is written both inside HomeData and as a top-level field, and copy
                // keeps selectedCategoryId across loads.
                _uiState.update {
                    it.copy(
                        contentState = UiState.Success(homeData),
                        categories = categories
                    )
                }

                logd("Home content loaded successfully")

            } catch (exception: Exception) {
                // Handle unexpected exceptions
                val errorMessage = errorHandler.getErrorMessage(exception)

                // errorHandler turns the exception into display text.
                loge("Home content loading exception: $errorMessage", exception)

                // The message goes into contentState, not errorMessage, so clearError does not
                // remove it; another loadContent call replaces it.
                _uiState.update {
                    it.copy(contentState = UiState.Error(errorMessage))
                }
            }
        }
    }

    /**
     * Select a category for filtering content
     */
    fun selectCategory(categoryId: String) {
        // Only records the id; nothing here reloads or filters content.
        _uiState.update { it.copy(selectedCategoryId = categoryId) }
        logd("Category selected: $categoryId")
    }

    /**
     * Clear error state
     */
    fun clearError() {
        // Leaves contentState untouched, including an Error.
        _uiState.update { it.copy(errorMessage = null) }
    }

    /**
     * Refresh content
     */
    fun refreshContent() {
        logd("Refreshing home content")
        // Same as loadContent apart from the log line, and it runs the full load again.
        loadContent()
    }

    /**
     * Load custom content sections: Destacado, Películas, Series, Kids
     */
    private suspend fun loadCustomContentSections(): List<ContentSection> {
        // Sections keep a fixed order: Destacado, Películas, Series, Kids. A section is added only
        // when it is non-empty after LIVE_TV items are removed.
        val sections = mutableListOf<ContentSection>()

        try {
            // Load Destacado (Featured content)
            val featuredResult = getFeaturedContentUseCase(limit = 10)
            // Example: 10 items returned, 3 of them LIVE_TV, gives a Destacado section of 7.
            if (featuredResult is Result.Success && featuredResult.data.isNotEmpty()) {
                val filteredFeatured = featuredResult.data.filter { it.type != ContentType.LIVE_TV }
                if (filteredFeatured.isNotEmpty()) {
                    sections.add(
                        ContentSection(
                            title = "Destacado",
                            categoryId = "featured",
                            items = filteredFeatured
                        )
                    )
                    logd("Added Destacado section with ${filteredFeatured.size} items (Live TV excluded)")
                }
            }

            // Get categories first
            val categoriesResult = getCategoriesUseCase()
            // A non-Success result leaves no category to match, so only Destacado can appear.
            val categories = if (categoriesResult is Result.Success) {
                categoriesResult.data
            } else {
                emptyList()
            }

            // Find VOD/Movies category
            val moviesCategory = categories.find {
                // find returns the first match in list order. A name such as "Series VOD" matches
                // both this test and the Series test, so one category can feed two sections.
                it.name.contains("VOD", ignoreCase = true) ||
                it.name.contains("Película", ignoreCase = true)
            }

            if (moviesCategory != null) {
                // Each category section asks for up to 15 items and reads them from data.content.
                // Its length is that count minus any LIVE_TV items.
                val moviesResult = getContentByCategoryUseCase(moviesCategory.id, limit = 15)
                if (moviesResult is Result.Success && moviesResult.data.content.isNotEmpty()) {
                    val filteredMovies = moviesResult.data.content.filter { it.type != ContentType.LIVE_TV }
                    if (filteredMovies.isNotEmpty()) {
                        sections.add(
                            ContentSection(
                                title = "Películas",
                                categoryId = moviesCategory.id,
                                items = filteredMovies
                            )
                        )
                        logd("Added Películas section with ${filteredMovies.size} items (Live TV excluded)")
                    }
                }
            }

            // Find Series category
            val seriesCategory = categories.find { it.name.contains("Serie", ignoreCase = true) }

            // Skipped silently when no category name contains "Serie"; the same holds for the
            // other sections.
            if (seriesCategory != null) {
                val seriesResult = getContentByCategoryUseCase(seriesCategory.id, limit = 15)
                if (seriesResult is Result.Success && seriesResult.data.content.isNotEmpty()) {
                    val filteredSeries = seriesResult.data.content.filter { it.type != ContentType.LIVE_TV }
                    if (filteredSeries.isNotEmpty()) {
                        sections.add(
                            ContentSection(
                                title = "Series",
                                categoryId = seriesCategory.id,
                                items = filteredSeries
                            )
                        )
                        logd("Added Series section with ${filteredSeries.size} items (Live TV excluded)")
                    }
                }
            }

            // Find Kids category
            val kidsCategory = categories.find {
                // Matching ignores case but not accents, so "Ninos" without the tilde does not
                // match.
                it.name.contains("Kids", ignoreCase = true) ||
                it.name.contains("Niños", ignoreCase = true)
            }

            // The Kids section is fetched last, so it is the first one lost if an earlier call
            // throws.
            if (kidsCategory != null) {
                val kidsResult = getContentByCategoryUseCase(kidsCategory.id, limit = 15)
                if (kidsResult is Result.Success && kidsResult.data.content.isNotEmpty()) {
                    val filteredKids = kidsResult.data.content.filter { it.type != ContentType.LIVE_TV }
                    if (filteredKids.isNotEmpty()) {
                        sections.add(
                            ContentSection(
                                title = "Kids",
                                categoryId = kidsCategory.id,
                                items = filteredKids
                            )
                        )
                        logd("Added Kids section with ${filteredKids.size} items (Live TV excluded)")
                    }
                }
            }

            // Categories are only listed when they were loaded successfully
            if (categoriesResult is Result.Success) {
                // categories is the fallback empty list otherwise, so the listing is logged only
                // for a real result.
                logd("Available categories: ${categories.map { "${it.name} (${it.id})" }}")
            }
            logd("Loaded ${sections.size} custom content sections")

        } catch (e: Exception) {
            // The partial list is still returned. If the Series call throws, Destacado and
            // Películas remain and Kids is never requested.
            loge("Error loading custom content sections", e)
            // Return the sections loaded so far
        }

        // Can be empty, which HomeData accepts like any other list.
        return sections
    }
}
