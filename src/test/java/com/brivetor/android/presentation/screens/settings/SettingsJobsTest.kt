/*
 * Builds MainActivity with Robolectric's ActivityController rather than ActivityScenario. Before
 * that, it writes the backend address straight into the app's backend DataStore file, then logs in
 * as demo. Each ViewModel under test is made in its own new ViewModelStore by the activity's Hilt
 * factory. Making a second ViewModel of the same type is how tests show that a change was stored,
 * not just held in memory. The stores are kept so that tearDown can clear them, destroy the
 * activity and drain the main looper before the server stops. One test seeds favourites and
 * progress over raw HTTP with its own token.
 */
package com.brivetor.android.presentation.screens.settings

import com.brivetor.android.waitFor
import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import com.brivetor.android.R
import com.brivetor.android.core.utils.LanguageManager
import com.brivetor.android.domain.model.UiState
import com.brivetor.android.presentation.MainActivity
import com.brivetor.android.presentation.screens.auth.UserLoginViewModel
import com.brivetor.android.presentation.screens.profile.ProfileViewModel
import com.brivetor.stubs.BackendStandIn
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Settings, device management, profile and scan folders through the app's own ViewModels (Hilt) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    private val app: Context = ApplicationProvider.getApplicationContext()
    private val stand = BackendStandIn(File("stubs/catalog.json"))
    /**
     * Held so that post can reach the same server the app uses.
     */
    private var port = 0
    /**
     * Built when the test instance is made but only created in setUp, after the backend setting is
     * written.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java)
    private val activity get() = controller.get()
    private val stores = mutableListOf<ViewModelStore>()

    @Before
    fun setUp() {
        port = stand.start()
        runBlocking { // the app's backend setting (BackendHandler's DataStore), closed before the app opens it
            // A scope with its own Job so that it can be cancelled. A DataStore stays active for
            // its file while its scope lives, and a second active DataStore on the same file in
            // one process fails.
            val scope = CoroutineScope(Dispatchers.IO + Job())
            PreferenceDataStoreFactory.create(scope = scope) { app.preferencesDataStoreFile("backend_config") }.edit {
                // These keys must match the ones BackendHandler reads, or the app would not see
                // the server's address.
                it[stringPreferencesKey("backend_ip")] = "127.0.0.1"
                it[stringPreferencesKey("backend_port")] = port.toString()
            }
            // Cancelling and joining ends this DataStore before the app opens the same file.
            scope.coroutineContext.job.cancelAndJoin()
        }
        // Only onCreate runs. The tests need the activity only as a source of the Hilt ViewModel
        // factory and of resources.
        controller.create()
        val login = vm<UserLoginViewModel>()
        login.updateUsername("demo"); login.updatePassword("demo1234"); login.login()
        waitFor { login.uiState.value.isLoginSuccess }
    }

    /** Ends every ViewModel's coroutines before the next test, so none is left holding the app's process-wide DataStores. */
    @After
    fun tearDown() {
        // Clearing a store calls onCleared on its view models, which cancels their viewModelScope
        // coroutines.
        stores.forEach { it.clear() }
        controller.destroy()
        val end = System.currentTimeMillis() + 300
        // About 300 ms of idling the main looper with short sleeps lets cancelled coroutines and
        // activity teardown finish before the server goes away.
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        stand.stop()
    }

    /** A new ViewModel each call, made by the app's Hilt factory. */
    private inline fun <reified T : ViewModel> vm(): T =
        ViewModelProvider(ViewModelStore().also { stores += it }, activity.defaultViewModelProviderFactory, activity.defaultViewModelCreationExtras)[T::class.java]

    @Test
    fun preferenceChangePersistsAcrossANewViewModel() {
        val first = vm<SettingsViewModel>()
        // Autoplay is expected to be on at first for demo, so switching it off below is a real
        // change.
        waitFor { first.uiState.value.preferences.autoplay }
        first.updateAutoplay(false)
        waitFor { !first.uiState.value.preferences.autoplay }
        // The second view model has a new store, so it can show autoplay off only if the change
        // was persisted.
        val second = vm<SettingsViewModel>()
        waitFor { !second.uiState.value.preferences.autoplay }
    }

    @Test
    fun passwordChangeChecksTheCurrentPassword() {
        val settings = vm<SettingsViewModel>()
        waitFor { settings.uiState.value.userProfile != null }
        // The server answers a wrong current password with 400 invalid_current_password; the view
        // model's message is expected to begin with "Failed".
        settings.changePassword("wrong-one", "newpass123")
        waitFor { settings.uiState.value.message != null }
        assertTrue(settings.uiState.value.message!!.startsWith("Failed"))
        // Without clearing it, the wait below would end at once on the old failure message.
        settings.clearMessage()
        settings.changePassword("demo1234", "newpass123")
        waitFor { settings.uiState.value.message != null }
        // The success text is the app's own Spanish string, not the server's "Password changed".
        assertEquals("Contraseña cambiada exitosamente", settings.uiState.value.message)
    }

    @Test
    fun updateCheckReportsTheStandInsNewerVersion() {
        val settings = vm<SettingsViewModel>()
        // The server reports an update when its latest version code is above current_version_code,
        // which it requires in the query.
        settings.checkForUpdates()
        waitFor { !settings.uiState.value.isCheckingUpdates }
        assertTrue(settings.uiState.value.showUpdateDialog)
        // 2 is the latest version code the test expects in the catalogue.
        assertEquals(2, settings.uiState.value.versionInfo!!.latestVersionCode)
    }

    @Test
    fun confirmedRemovalLeavesOneDeviceFewer() {
        val devices = vm<DeviceManagementViewModel>()
        waitFor { devices.uiState.value.devices.isNotEmpty() && !devices.uiState.value.isLoading }
        val before = devices.uiState.value.devices.size
        // Relies on demo's seeded devices including one named "Living room TV".
        devices.showRemoveConfirmation(devices.uiState.value.devices.first { it.name == "Living room TV" })
        // confirmRemoveDevice acts on the device set by showRemoveConfirmation, so the two calls
        // must come in this order.
        devices.confirmRemoveDevice()
        waitFor { devices.uiState.value.devices.size == before - 1 }
        val fresh = vm<DeviceManagementViewModel>()
        waitFor { fresh.uiState.value.maxDevices > 0 && !fresh.uiState.value.isLoading }
        // A fresh view model loads the count from the server again, so this checks the server's
        // state rather than the first view model's list.
        assertEquals(before - 1, fresh.uiState.value.currentDeviceCount)
    }

    @Test
    fun profileShowsHistoryAndFavouriteCounts() {
        // The token is cut from the raw login reply by its "token" key. It opens a second session
        // for demo, whose writes show in the view model's own session because both belong to the
        // same user.
        val token = Regex("\"token\":\"([^\"]+)\"").find(post("auth/login", null, """{"username":"demo","password":"demo1234"}"""))!!.groupValues[1]
        // The server returns 404 for ids not in the catalogue, and adding the same id twice does
        // not raise the count.
        post("user/favorites/101", token, "{}")
        post("user/favorites/102", token, "{}")
        // One progress entry, 30 of 600 seconds, which becomes demo's only history entry.
        post("user/progress", token, """{"content_id":103,"position_seconds":30,"duration_seconds":600}""")
        val profile = vm<ProfileViewModel>()
        profile.loadProfile()
        waitFor { profile.uiState.value.favoritesCount == 2 }
        assertEquals(1, profile.uiState.value.watchHistoryCount)
    }

    @Test
    fun profileRenameReachesTheDeviceList() {
        val profile = vm<ProfileViewModel>()
        profile.loadProfile()
        // The devices sit in a nested UiState, so the wait first checks for Success before reading
        // the list.
        waitFor { (profile.uiState.value.uiState as? UiState.Success)?.data?.devices.orEmpty().isNotEmpty() }
        val device = (profile.uiState.value.uiState as UiState.Success).data.devices.first { it.name == "Living room TV" }
        // The rename is sent by the device's id; the second wait passes only once a reloaded list
        // shows the new name.
        profile.renameDevice(device.id, "Den TV")
        waitFor { (profile.uiState.value.uiState as? UiState.Success)?.data?.devices.orEmpty().any { it.name == "Den TV" } }
    }

    @Test
    fun scanReportsTheStandInsCounts() {
        // A temporary folder on this machine: the server reads root_path from the local disk,
        // which works because the server and the test share the machine.
        val root = kotlin.io.path.createTempDirectory("scan").toFile()
        // The server's episode pattern splits "Night Shift S01E01" into the show "Night Shift",
        // season 1 and episode 1. That gives one new series with two episodes, while "Harbour
        // Lights" has no SxxEyy and becomes a movie. The expected 1, 1 and 2 assume no such movie
        // or series already exists, since duplicates are skipped.
        listOf("Harbour Lights.mp4", "Night Shift S01E01.mkv", "Night Shift S01E02.mkv").forEach { File(root, it).writeText("x") }
        val scan = vm<ScanFoldersViewModel>()
        scan.updateRootPath(root.path)
        scan.scan()
        waitFor { scan.uiState.value.lastResult != null }
        val result = scan.uiState.value.lastResult!!
        assertEquals(listOf(1, 1, 2), listOf(result.moviesCreated, result.seriesCreated, result.episodesCreated))
    }

    /** As the settings screen does: save the choice, then recreate the activity, which takes the saved language. */
    @Test
    fun systemLanguageAfterSpanishShowsTheDeviceLanguageAgain() {
        val languages = LanguageManager.getInstance(app)
        languages.setLanguage("es")
        // Recreating the activity is what applies the saved language to its resources.
        controller.recreate()
        // After choosing "es" the string resolves from the Spanish resources.
        assertEquals("Idioma", activity.getString(R.string.settings_language))
        // "system" goes back to the device language, English under Robolectric's default locale.
        languages.setLanguage("system")
        controller.recreate()
        assertEquals("Language", activity.getString(R.string.settings_language))
    }

    /**
     * Sends a JSON POST to the server outside the app's clients. inputStream throws on an error
     * status, so a failed call fails the test.
     */
    private fun post(path: String, token: String?, body: String): String {
        val c = URL("http://127.0.0.1:$port/api/$path").openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        // The Bearer header is sent only when a token is given, as for the login call, which has
        // none.
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        c.outputStream.use { it.write(body.toByteArray()) }
        return c.inputStream.bufferedReader().readText()
    }
}
