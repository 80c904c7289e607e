/*
 * Each test launches MainActivity against a freshly started backend, then replaces the activity's
 * content with one composable built from lists made in the test. It checks the composable either
 * through the Compose rule or by walking the activity's view tree. setUp starts the server before
 * the launch, so the activity comes up with the server's port already given to Launch. tearDown
 * closes the activity before stopping the server, so no screen is left calling a server that is
 * gone.
 */
package com.brivetor.android.presentation.screens

import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.brivetor.android.Launch
import com.brivetor.android.R
import com.brivetor.android.domain.model.Category
import com.brivetor.android.domain.model.ContentStream
import com.brivetor.android.presentation.MainActivity
import com.brivetor.android.presentation.screens.home.components.StreamCoreNavigation
import com.brivetor.android.presentation.screens.player.components.ChannelSidebarNative
import com.brivetor.stubs.BackendStandIn
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home side menu and the player's channel sidebar, shown in MainActivity with lists given here. */
@RunWith(RobolectricTestRunner::class)
class SideListsTest {
    /**
     * An empty rule launches no activity of its own: ActivityScenario starts MainActivity, and the
     * rule only finds, clicks and waits on whatever content is set there.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val stand = BackendStandIn(File("stubs/catalog.json"))
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun setUp() {
        // pointAppAt receives the port that start returns and runs before the launch, so the
        // activity starts against this server.
        Launch.pointAppAt(stand.start())
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    @After
    fun tearDown() {
        scenario.close()
        stand.stop()
    }

    @Test
    fun anAnimeCategoryNamedAsSeriesOpensFromTheAnimeRow() {
        // Both categories have "Series" in their names, but only the second has the type "anime".
        // The Anime row must therefore pick "7" and not the first name match, while the Series row
        // still picks "3".
        val categories = listOf(Category("3", "Series", "series", null, null, 0), Category("7", "Anime Series", "anime", null, null, 0))
        var picked: String? = null
        // The first callback records the id it is given in picked; the other two callbacks do
        // nothing, so only category picks are observed.
        scenario.onActivity { it.setContent { StreamCoreNavigation("home", categories, { id -> picked = id }, {}, {}) } }
        compose.onNodeWithContentDescription("Anime").performClick()
        assertEquals("7", picked)
        compose.onNodeWithContentDescription("Series").performClick()
        assertEquals("3", picked)
    }

    @Test
    fun channelSidebarOpensAndMovesItsMarkToTheNewChannel() {
        val channels = listOf("201", "202").map { id ->
            ContentStream(id, "2", "Channel $id", null, null, "", null, null, id.toInt(), createdAt = "", drmKeys = null, drmKeysExo = null)
        }
        // A snapshot state read inside setContent, so changing it later recomposes the same
        // sidebar with a new current channel instead of building a new one.
        val current = mutableStateOf("201")
        scenario.onActivity { it.setContent { ChannelSidebarNative(true, channels, current.value, {}, {}) } }
        // The first composition must settle before the change, so the test exercises the mark
        // moving, not a sidebar built with "202" from the start.
        compose.waitForIdle()
        current.value = "202"
        compose.waitForIdle()
        lateinit var marks: List<Int>
        scenario.onActivity { activity ->
            fun View.recycler(): RecyclerView? = this as? RecyclerView
                ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).recycler() } }
            // Searches the decor view depth first and takes the first RecyclerView it finds, which
            // must be the sidebar's list; the !! fails the test if there is none.
            val list = activity.window.decorView.recycler()!!
            // findViewHolderForAdapterPosition gives null for rows that are not laid out, so both
            // rows must be on screen after waitForIdle.
            marks = channels.indices.map { list.findViewHolderForAdapterPosition(it)!!.itemView.requireViewById<View>(R.id.current_indicator).visibility }
        }
        // Rows follow the channels order: 201 loses its mark and 202 gains it.
        assertEquals(listOf(View.GONE, View.VISIBLE), marks)
    }
}
