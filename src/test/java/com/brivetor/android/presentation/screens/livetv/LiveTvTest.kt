/*
 * Launches the real MainActivity, so Hilt wires the whole app, against a freshly started backend,
 * and logs in as demo in setUp through the activity's UserLoginViewModel. The tests then drive the
 * live-TV view models and the navigation graph. View models come from the activity's own store or,
 * to imitate a later visit to a screen, from a new ViewModelStore served by the activity's Hilt
 * factory. tearDown closes the activity before stopping the server.
 */
package com.brivetor.android.presentation.screens.livetv

import com.brivetor.android.waitFor
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import com.brivetor.android.Launch
import com.brivetor.android.presentation.MainActivity
import com.brivetor.android.presentation.components.livetv.v2.ChannelSwitcherV2ViewModel
import com.brivetor.android.presentation.screens.auth.UserLoginViewModel
import com.brivetor.android.presentation.navigation.IPTVNavigation
import com.brivetor.stubs.BackendStandIn
import java.io.File
import java.time.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Live TV through the app as Hilt joins it (IPTVApplication, MainActivity) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LiveTvTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val stand = BackendStandIn(File("stubs/catalog.json"))
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun setUp() {
        Launch.pointAppAt(stand.start())
        scenario = ActivityScenario.launch(MainActivity::class.java)
        val login = viewModel(UserLoginViewModel::class.java)
        // The login calls run on the main thread inside onActivity; only the wait for the result
        // happens outside.
        scenario.onActivity { login.updateUsername("demo"); login.updatePassword("demo1234"); login.login() }
        // Every test starts only after a successful login, so the app already holds a token for
        // the API calls that follow.
        waitFor { login.uiState.value.isLoginSuccess }
    }

    @After
    fun tearDown() {
        scenario.close()
        stand.stop()
    }

    /**
     * With no store given, the activity's own store is used, so repeated calls return the same
     * instance. A given store yields a new instance unless that store already holds one of the
     * type.
     */
    private fun <T : ViewModel> viewModel(type: Class<T>, store: ViewModelStore? = null): T {
        lateinit var vm: T
        scenario.onActivity {
            vm = if (store == null) ViewModelProvider(it)[type]
            else ViewModelProvider(store, it.defaultViewModelProviderFactory, it.defaultViewModelCreationExtras)[type]
        }
        return vm
    }

    @Test
    fun directSelectorLoadsChannelsByCategoryAndRemembersTheCategory() {
        val first = viewModel(ChannelSwitcherV2ViewModel::class.java)
        // The first load must list the Sports category and six channels before any category is
        // chosen.
        waitFor { "Sports" in first.uiState.value.categories && first.uiState.value.channels.size == 6 }
        first.selectCategory("Sports")
        // True only when the list is non-empty and every channel in it is in Sports, so an empty
        // result during loading does not pass.
        val sports: (ChannelSwitcherV2ViewModel) -> Boolean = { vm ->
            vm.uiState.value.channels.let { it.isNotEmpty() && it.all { ch -> ch.channelCategory == "Sports" } }
        }
        waitFor { sports(first) }
        // A fresh view model (a later visit) starts from the saved category.
        val later = viewModel(ChannelSwitcherV2ViewModel::class.java, ViewModelStore())
        // The later view model has its own empty store, so Sports must come from saved state, and
        // its channels must be loaded for that category.
        waitFor { later.uiState.value.selectedCategory == "Sports" && sports(later) }
    }

    @Test
    fun guideShowsTheProgrammesAroundNowForTwoChannels() {
        val epg = viewModel(EPGViewModel::class.java)
        // Both channels are asked for in one call; the wait below ends only when both have
        // entries.
        epg.loadMultiChannelEPG(listOf("201", "202"))
        waitFor { epg.epgData.value.keys.containsAll(listOf("201", "202")) }
        // Now is read after loading. The server cuts slots aligned to the epoch, 30 minutes for
        // odd channel ids and 60 for even ones, starting at the slot that holds the requested
        // start. For example, for 201 at 10:47 UTC the first slot is 10:30 to 11:00.
        val now = Instant.now()
        for (id in listOf("201", "202")) {
            val programs = epg.epgData.value.getValue(id).programs
            val current = programs.first()
            assertTrue("$id: ${current.startTime}-${current.endTime}", current.isLive &&
                !Instant.parse(current.startTime).isAfter(now) && Instant.parse(current.endTime).isAfter(now))
            // The server's slots follow one another without gaps, so the second programme starts
            // where the first ends.
            assertEquals(current.endTime, programs[1].startTime)
        }
    }

    @Test
    fun aChannelClickOpensThePlayerRouteAsLive() {
        lateinit var nav: NavHostController
        // A fresh nav controller and graph replace the activity's content, so the test holds the
        // controller it drives.
        scenario.onActivity { it.setContent { nav = rememberNavController(); IPTVNavigation(nav) } }
        compose.waitForIdle()
        // Popping splash inclusively makes live_tv the start of the back stack instead of going
        // through the splash flow.
        scenario.onActivity { nav.navigate("live_tv") { popUpTo("splash") { inclusive = true } } }
        compose.waitUntil(15_000) { compose.onAllNodesWithText("News 24").fetchSemanticsNodes().isNotEmpty() }
        // Index 0 because the channel name can appear in more than one node.
        compose.onAllNodesWithText("News 24")[0].performClick()
        // The player route starts with "player/" and carries contentId and type as arguments, read
        // below.
        compose.waitUntil(15_000) { nav.currentBackStackEntry?.destination?.route?.startsWith("player/") == true }
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals("201", args.getString("contentId"))
        assertEquals("live", args.getString("type"))
    }
}
