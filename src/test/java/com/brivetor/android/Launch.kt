package com.brivetor.android

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import com.brivetor.android.presentation.MainActivity
import com.brivetor.stubs.BackendStandIn
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command's host (README): starts the backend stand-in, points the app's backend
 * setting at it, launches IPTVApplication + MainActivity, lets the UI settle, prints the texts on
 * screen and saves target/start-screen.png. Not a test (its name lacks "Test"); run it with
 * `mvn -B test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-mdpi")
class Launch {
    @Test
    fun start() {
        val standIn = BackendStandIn(File("stubs/catalog.json"))
        val port = standIn.start()
        try {
            pointAppAt(port)
            val activity = launch().get()
            settle(10_000) { route(activity) != "splash" }
            settle(2000)
            println("Backend stand-in on 127.0.0.1:$port; visible texts:")
            visibleTexts(activity).forEach { println("  $it") }
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val png = File("target/start-screen.png")
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${png.absolutePath}")
        } finally {
            standIn.stop()
        }
    }

    companion object {
        /**
         * Writes the app's own backend setting (DataStore backend_config, the keys BackendHandler
         * reads). The store is closed again before the app opens the same file.
         */
        fun pointAppAt(port: Int) = runBlocking {
            val context = ApplicationProvider.getApplicationContext<Context>()
            val scope = CoroutineScope(Dispatchers.IO + Job())
            PreferenceDataStoreFactory.create(scope = scope) {
                context.preferencesDataStoreFile("backend_config")
            }.edit {
                it[stringPreferencesKey("backend_ip")] = "127.0.0.1"
                it[stringPreferencesKey("backend_port")] = port.toString()
            }
            scope.coroutineContext.job.cancelAndJoin()
        }

        fun launch(): ActivityController<MainActivity> =
            Robolectric.buildActivity(MainActivity::class.java).setup()

        /**
         * Runs the main looper with its clock following real time, so background I/O keeps pace,
         * for [millis] or until [until] holds.
         */
        fun settle(millis: Long, until: () -> Boolean = { false }) {
            val end = System.currentTimeMillis() + millis
            while (System.currentTimeMillis() < end && !until()) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            }
        }

        fun route(activity: MainActivity): String? =
            runCatching { activity.navController.currentDestination?.route }.getOrNull()

        @OptIn(ExperimentalComposeUiApi::class)
        fun visibleTexts(activity: Activity): List<String> =
            composeRoots(activity.window.decorView)
                .onEach { it.measureAndLayoutForTest() }
                .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
                .flatMap { node ->
                    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                        listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
                }
                .filter { it.isNotBlank() }

        private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
            is ViewRootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
