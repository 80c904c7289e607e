/*
 * Logs in as demo through MainActivity, then makes speech recognition usable under Robolectric. It
 * grants RECORD_AUDIO and registers a recognition service with the shadow package manager. It then
 * opens the search route, taps the node described as Search and feeds a recognition result through
 * Robolectric's shadow recognizer. The test ends when a catalogue title matching the spoken word
 * appears. The backend and the activity are started inside the test and are always torn down in
 * finally, even when a wait times out.
 */
package com.brivetor.android.presentation.screens.search

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.brivetor.android.Launch
import com.brivetor.android.presentation.MainActivity
import com.brivetor.android.presentation.screens.auth.UserLoginViewModel
import com.brivetor.android.waitFor
import com.brivetor.stubs.BackendStandIn
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer

/** Voice search from the app's search screen, with the microphone allowed and a recogniser in the host. */
@RunWith(RobolectricTestRunner::class)
class VoiceSearchTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun aSpokenWordSearchesTheCatalogue() {
        val stand = BackendStandIn(File("stubs/catalog.json"))
        Launch.pointAppAt(stand.start())
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        try {
            lateinit var login: UserLoginViewModel
            scenario.onActivity {
                login = ViewModelProvider(it)[UserLoginViewModel::class.java]
                login.updateUsername("demo"); login.updatePassword("demo1234"); login.login()
            }
            // Waiting outside onActivity lets the main looper run the login while the test thread
            // polls.
            waitFor { login.uiState.value.isLoginSuccess }

            val app = ApplicationProvider.getApplicationContext<Application>()
            // The grant is made before the search screen opens, so the screen finds the microphone
            // already allowed.
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
            // SpeechRecognizer.isRecognitionAvailable looks for a service that resolves
            // RecognitionService.SERVICE_INTERFACE; without this entry the host would report no
            // recogniser.
            shadowOf(app.packageManager).addResolveInfoForIntent(Intent(RecognitionService.SERVICE_INTERFACE),
                ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "host.speech"; name = "Recognizer" } })
            scenario.onActivity { it.navController.navigate("search") }
            compose.waitUntil(15_000) { compose.onAllNodesWithContentDescription("Search").fetchSemanticsNodes().isNotEmpty() }
            // The tap must lead the app to create a SpeechRecognizer, because the result is
            // delivered to the latest one created.
            compose.onNodeWithContentDescription("Search").performClick()
            compose.waitForIdle()

            // Results go under RESULTS_RECOGNITION, the key SpeechRecognizer uses for the list of
            // heard phrases; here there is a single phrase.
            val heard = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("lighthouse")) }
            // getLatestSpeechRecognizer fails the test if the tap created no recogniser.
            shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard)
            // The server matches the query case-insensitively inside titles, so "lighthouse" finds
            // "The Lighthouse Keepers".
            compose.waitUntil(15_000) {
                compose.onAllNodesWithText("The Lighthouse Keepers").fetchSemanticsNodes().isNotEmpty()
            }
        } finally {
            scenario.close()
            stand.stop()
        }
    }
}
