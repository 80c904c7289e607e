/*
 * Drives the browse ViewModels (home, category, search, detail, series and events) against a
 * StandInNetwork logged in as demo, with repositories over an in-memory Room database. Each test
 * builds its ViewModel from use cases around the shared repositories, lets it load, and polls its
 * state with waitFor. Many expectations rest on the catalog's data: category names, titles, rating
 * order, genres and episode counts. Some tests record watch progress first, which the ViewModel
 * then reads back through the user repository.
 */
package com.brivetor.android.presentation.screens

import com.brivetor.android.waitFor
import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.brivetor.android.core.error.ErrorHandler
import com.brivetor.android.core.utils.UiState as CoreUiState
import com.brivetor.android.data.StandInNetwork
import com.brivetor.android.data.local.database.IPTVDatabase
import com.brivetor.android.data.local.datastore.UserPreferencesManager
import com.brivetor.android.data.repository.ContentRepositoryImpl
import com.brivetor.android.data.repository.UserRepositoryImpl
import com.brivetor.android.di.DataStoreModule
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.model.UiState
import com.brivetor.android.domain.usecase.content.GetCategoriesUseCase
import com.brivetor.android.domain.usecase.content.GetContentByCategoryUseCase
import com.brivetor.android.domain.usecase.content.GetContentByGenreUseCase
import com.brivetor.android.domain.usecase.content.GetContentDetailsUseCase
import com.brivetor.android.domain.usecase.content.GetContentSectionsUseCase
import com.brivetor.android.domain.usecase.content.GetFeaturedContentUseCase
import com.brivetor.android.domain.usecase.content.SearchContentUseCase
import com.brivetor.android.domain.usecase.series.GetSeriesDetailsByContentIdUseCase
import com.brivetor.android.domain.usecase.user.AddToFavoritesUseCase
import com.brivetor.android.domain.usecase.user.GetContinueWatchingUseCase
import com.brivetor.android.domain.usecase.user.GetWatchProgressUseCase
import com.brivetor.android.domain.usecase.user.IsFavoriteUseCase
import com.brivetor.android.domain.usecase.user.RemoveFromFavoritesUseCase
import com.brivetor.android.presentation.screens.category.CategoryViewModel
import com.brivetor.android.presentation.screens.detail.ContentDetailViewModel
import com.brivetor.android.presentation.screens.events.EventsViewModel
import com.brivetor.android.presentation.screens.home.HomeViewModel
import com.brivetor.android.presentation.screens.search.SearchViewModel
import com.brivetor.android.presentation.screens.series.SeriesDetailViewModel
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The browse jobs through their ViewModels, logged in as demo against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrowseJobsTest {
    /** Each wait advances the main clock too, so the ViewModels' debounce delays run out. */
    private val tick = Duration.ofMillis(10)

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Login runs in the field initializer. JUnit creates a new instance for each test, so each
     * test gets a new network and a new login before the repositories below are used.
     */
    private val net = StandInNetwork().apply { runBlocking { authRepository.login("demo", "demo1234") } }
    /**
     * A database for each instance, closed in tearDown along with the network.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, IPTVDatabase::class.java).allowMainThreadQueries().build()
    private val content = ContentRepositoryImpl(net.api, db.contentDao())
    private val user = UserRepositoryImpl(net.api, db.userDao(), db.contentDao(),
        UserPreferencesManager(DataStoreModule.provideDataStore(app)), net.deviceIdentifierManager)

    @After
    fun tearDown() {
        db.close()
        net.stop()
    }

    /**
     * Returns null for Loading and Error, so the !! in the tests fails loudly whenever a state is
     * not Success.
     */
    private fun <T> UiState<T>.data(): T? = (this as? UiState.Success)?.data

    @Test
    fun homeShowsFeaturedRowsAndContinueWatching() {
        // A title watched earlier is in the local history before home opens.
        runBlocking { user.updateWatchProgress("101", 0.5f, 6_120_000L); user.getWatchHistory() }
        val vm = HomeViewModel(GetFeaturedContentUseCase(content), GetContentSectionsUseCase(content),
            GetCategoriesUseCase(content), GetContentByCategoryUseCase(content), GetContinueWatchingUseCase(user), ErrorHandler())
        // The wait ends as soon as home content reaches Success, so the rows checked below must
        // already be in that state.
        waitFor(tick) { vm.uiState.value.contentState is UiState.Success }
        val home = vm.uiState.value.contentState.data()!!
        assertTrue(home.featuredContent != null)
        // Section titles come from the catalog in this order: the featured row, then the three
        // category rows.
        assertEquals(listOf("Destacado", "Películas", "Series", "Kids"), home.contentSections.map { it.title })
        // Only 101 was recorded, so it is the only continue-watching entry.
        assertEquals(listOf("101"), home.continueWatchingItems.map { it.contentId })
    }

    @Test
    fun categoryLoadsAndSearchesInside() {
        val vm = CategoryViewModel(GetContentByCategoryUseCase(content), GetCategoriesUseCase(content),
            SearchContentUseCase(content), ErrorHandler())
        vm.loadCategory("1")
        // Waits for both the content and the category name, since the two load separately.
        waitFor(tick) { vm.uiState.value.contentState is UiState.Success && vm.uiState.value.categoryName.isNotEmpty() }
        assertEquals("VOD Películas", vm.uiState.value.categoryName)
        // Category 1 holds four titles in the catalog.
        assertEquals(4, vm.uiState.value.contentState.data()!!.content.size)
        // The query is debounced; the tick that waitFor advances is what lets the delay run out.
        vm.updateSearchQuery("Signal")
        waitFor(tick) { vm.uiState.value.isSearching && vm.uiState.value.contentState is UiState.Success }
        assertEquals(listOf("Signal Lost"), vm.uiState.value.contentState.data()!!.content.map { it.title })
    }

    @Test
    fun categoryFilterChipsSelectFromTheStandInsData() {
        // Gives 104 watch progress, which puts it first under the "popular" ordering below.
        runBlocking { user.updateWatchProgress("104", 0.5f, 5_400_000L) }
        val vm = CategoryViewModel(GetContentByCategoryUseCase(content), GetCategoriesUseCase(content),
            SearchContentUseCase(content), ErrorHandler())
        vm.loadCategory("1")
        waitFor(tick) { vm.uiState.value.contentState is UiState.Success }
        // Applies a filter and returns the titles once the content state is Success again.
        fun titlesFor(filter: String): List<String> {
            vm.updateFilter(filter)
            waitFor(tick) { vm.uiState.value.contentState is UiState.Success }
            return vm.uiState.value.contentState.data()!!.content.map { it.title }
        }
        // The watched title first, then by rating.
        assertEquals(listOf("Last Train to Orion", "Paper Mountains", "The Quiet Harbour", "Signal Lost"), titlesFor("popular"))
        // The "hd" filter keeps two of the four titles.
        assertEquals(listOf("Last Train to Orion", "Signal Lost"), titlesFor("hd"))
    }

    @Test
    fun searchFindsATitleAndAnEmptyQueryShowsNothing() {
        val vm = SearchViewModel(SearchContentUseCase(content), ErrorHandler())
        vm.updateQuery("lighthouse")
        // search() is what starts the request once the query is set.
        vm.search()
        waitFor(tick) { vm.uiState.value.uiState.data()?.results?.isNotEmpty() == true }
        assertEquals("The Lighthouse Keepers", vm.uiState.value.uiState.data()!!.results.first().title)
        vm.updateQuery("")
        // Clearing the query empties the results straight away, with no wait.
        assertTrue(vm.uiState.value.uiState.data()!!.results.isEmpty())
    }

    @Test
    fun searchLeavesOutLiveChannelsAndAGenreNarrowsIt() {
        val vm = SearchViewModel(SearchContentUseCase(content), ErrorHandler())
        vm.updateQuery("news")
        vm.search()
        waitFor(tick) { vm.uiState.value.uiState is UiState.Success }
        // "news" finds nothing because search leaves out live channels. The state is still
        // Success, but with an empty list.
        assertEquals(emptyList<String>(), vm.uiState.value.uiState.data()!!.results.map { it.title })
        // Calls the genre use case directly, without a ViewModel. The titles are sorted because
        // only their membership is checked.
        val mystery = runBlocking { GetContentByGenreUseCase(content)("Mystery") } as Result.Success
        assertEquals(listOf("Signal Lost", "The Lighthouse Keepers"), mystery.data.map { it.title }.sorted())
    }

    @Test
    fun detailTogglesFavourite() {
        val vm = ContentDetailViewModel(GetContentDetailsUseCase(content), IsFavoriteUseCase(user),
            AddToFavoritesUseCase(user), RemoveFromFavoritesUseCase(user), GetWatchProgressUseCase(user), ErrorHandler())
        vm.loadContent("102")
        waitFor(tick) { vm.uiState.value.contentState is UiState.Success }
        assertEquals("Signal Lost", vm.uiState.value.contentState.data()!!.title)
        // Each toggle goes through the user repository. The check on the next line reads it back
        // directly to confirm the add reached it.
        vm.toggleFavorite()
        waitFor(tick) { vm.uiState.value.isFavorite }
        assertEquals(Result.Success(true), runBlocking { user.isFavorite("102") })
        vm.toggleFavorite()
        // The second toggle removes the favourite again.
        waitFor(tick) { !vm.uiState.value.isFavorite }
    }

    @Test
    fun seriesListsItsSeasonsEpisodes() {
        val vm = SeriesDetailViewModel(GetSeriesDetailsByContentIdUseCase(content, GetContentDetailsUseCase(content)),
            GetContentDetailsUseCase(content))
        vm.loadSeriesDetailsByContentId("301")
        // Polls until the state is no longer Loading, so an error state shows up as a failed cast
        // on the next line.
        waitFor(tick) { vm.uiState.value.seriesState !is CoreUiState.Loading }
        val series = (vm.uiState.value.seriesState as CoreUiState.Success).data
        // Two seasons, with three and two episodes. The first season is selected when the series
        // loads.
        assertEquals(listOf(3, 2), series.seasons.map { it.episodes.size })
        assertEquals(series.seasons.first(), vm.uiState.value.selectedSeason)
    }

    @Test
    fun eventsListTheEventsCategory() {
        val vm = EventsViewModel(GetCategoriesUseCase(content), GetContentByCategoryUseCase(content))
        vm.loadEvents()
        // Waits until loading is over. The two event titles are sorted because only their
        // membership is checked.
        waitFor(tick) { vm.uiState.value.eventsState !is Result.Loading }
        val events = (vm.uiState.value.eventsState as Result.Success).data
        assertEquals(listOf("City Marathon 2024", "Summer Open-Air Concert"), events.map { it.title }.sorted())
    }
}
