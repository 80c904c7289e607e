/*
 * Runs the player ViewModels and ExoPlayerManager end to end against BackendStandIn under
 * Robolectric. setUp starts the backend and builds the same interceptor chains the app uses. It
 * then logs in as demo and creates repositories over an in-memory Room database, so every test
 * starts signed in, with its own ExoPlayerManager. Each test drives a ViewModel and then uses
 * waitFor to pump the main looper until the player or the backend shows the expected state.
 * tearDown releases the player before stopping the backend.
 */
package com.brivetor.android.presentation.player

import android.app.Application
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.brivetor.android.core.device.DeviceIdentifierManager
import com.brivetor.android.core.error.ErrorHandler
import com.brivetor.android.core.media.CodecCompatibilityHelper
import com.brivetor.android.core.network.NetworkSecurityHelper
import com.brivetor.android.data.local.database.IPTVDatabase
import com.brivetor.android.data.local.datastore.UserPreferencesManager
import com.brivetor.android.data.remote.api.IPTVApiService
import com.brivetor.android.data.remote.interceptor.AuthInterceptor
import com.brivetor.android.data.remote.interceptor.DynamicBaseUrlInterceptor
import com.brivetor.android.data.remote.interceptor.DynamicUserAgentInterceptor
import com.brivetor.android.data.remote.interceptor.ErrorInterceptor
import com.brivetor.android.data.remote.interceptor.UserAgentErrorInterceptor
import com.brivetor.android.data.repository.AuthRepositoryImpl
import com.brivetor.android.data.repository.ContentRepositoryImpl
import com.brivetor.android.data.repository.PlaybackRepositoryImpl
import com.brivetor.android.data.repository.UserRepositoryImpl
import com.brivetor.android.di.DataStoreModule
import com.brivetor.android.di.NetworkModule as N
import com.brivetor.android.di.SecurityModule
import com.brivetor.android.domain.model.ContentStream
import com.brivetor.android.domain.model.UiState
import com.brivetor.android.domain.usecase.auth.LoginUserUseCase
import com.brivetor.android.domain.usecase.content.GetContentDetailsUseCase
import com.brivetor.android.domain.usecase.content.GetContentStreamUseCase
import com.brivetor.android.domain.usecase.content.GetLiveTVChannelsUseCase
import com.brivetor.android.domain.usecase.content.GetTvChannelCategoriesUseCase
import com.brivetor.android.domain.usecase.player.GetPlaybackProgressUseCase
import com.brivetor.android.domain.usecase.player.SavePlaybackProgressUseCase
import com.brivetor.android.domain.usecase.series.GetEpisodeStreamUseCase
import com.brivetor.android.domain.usecase.series.GetSeriesDetailsByContentIdUseCase
import com.brivetor.android.domain.usecase.user.UpdateWatchProgressUseCase
import com.brivetor.android.presentation.screens.player.EpisodicPlayerViewModel
import com.brivetor.android.presentation.screens.player.PlayerViewModel
import com.brivetor.android.presentation.screens.player.UiState as PlayerState
import com.brivetor.stubs.BackendStandIn
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The player's jobs through the app's ViewModels and ExoPlayerManager against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaybackTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val stand = BackendStandIn(File("stubs/catalog.json"))
    /**
     * Set in setUp from stand.start(). Tests use it to build stream URLs on the same host.
     */
    private var port = 0
    private lateinit var api: IPTVApiService
    private lateinit var content: ContentRepositoryImpl
    private lateinit var user: UserRepositoryImpl
    private lateinit var playback: PlaybackRepositoryImpl
    private lateinit var manager: ExoPlayerManager

    @Before
    fun setUp() = runBlocking {
        port = stand.start()
        // The backend is set before any client is built or any call is made, so every request made
        // through DynamicBaseUrlInterceptor goes to this port.
        val backend = SecurityModule.provideBackendHandler(app).apply { setBackend("127.0.0.1", port.toString()) }
        val store = DataStoreModule.provideDataStore(app)
        val tokens = DataStoreModule.provideTokenManager(store)
        val agent = SecurityModule.provideDynamicUserAgentManager(app, CoroutineScope(Dispatchers.IO))
        val refresh = N.provideRefreshTokenService(N.provideRefreshTokenRetrofit(N.provideRefreshTokenOkHttpClient(
            DynamicBaseUrlInterceptor(backend), DynamicUserAgentInterceptor(agent), ErrorInterceptor(), N.provideHttpLoggingInterceptor()), N.provideGson()))
        api = N.provideIPTVApiService(N.provideRetrofit(N.provideOkHttpClient(DynamicBaseUrlInterceptor(backend),
            AuthInterceptor(tokens, refresh), DynamicUserAgentInterceptor(agent), UserAgentErrorInterceptor(), ErrorInterceptor(),
            N.provideHttpLoggingInterceptor()), N.provideGson()))
        val ids = DeviceIdentifierManager(app)
        val prefs = UserPreferencesManager(store)
        // runBlocking in setUp waits for login to finish before the repositories make authorised
        // calls. The use case's result is not checked here.
        LoginUserUseCase(AuthRepositoryImpl(api, tokens, ids, prefs, agent, backend))("demo", "demo1234")
        // A new in-memory database for each test. The content, user and playback repositories all
        // share it.
        val db = Room.inMemoryDatabaseBuilder(app, IPTVDatabase::class.java).allowMainThreadQueries().build()
        content = ContentRepositoryImpl(api, db.contentDao())
        user = UserRepositoryImpl(api, db.userDao(), db.contentDao(), prefs, ids)
        playback = PlaybackRepositoryImpl(db.playbackProgressDao())
        // DrmHelper and ExoPlayerManager get the same token manager and user agent as the API
        // clients.
        manager = ExoPlayerManager(app, DrmHelper(tokens, agent), NetworkSecurityHelper(app), CodecCompatibilityHelper(app), tokens, agent)
    }

    @After
    fun tearDown() {
        // The player is released while the backend is still answering, and only then is the
        // backend stopped.
        manager.release()
        stand.stop()
    }

    /** Runs the main looper (and with it the player's clock) until the condition holds. */
    private fun waitFor(condition: () -> Boolean) {
        // Allows 20 s of wall-clock time. Each pass moves the main looper's clock on by 20 ms,
        // then sleeps 5 ms so work on other threads, such as network loads, can post results back.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    /**
     * Shares the test's ExoPlayerManager, so the test can pause and inspect the same player the
     * ViewModel drives.
     */
    private fun advancedViewModel() = AdvancedPlayerViewModel(GetContentDetailsUseCase(content),
        GetContentStreamUseCase(content), UpdateWatchProgressUseCase(user), manager, ErrorHandler())

    /**
     * Returns the string "null", not null, when nothing is loaded, so the endsWith checks just
     * fail until a media item is set.
     */
    private fun playingUri() = manager.exoPlayer?.currentMediaItem?.localConfiguration?.uri.toString()

    @Test
    fun titleStreamIsPreparedAndItsPositionSavedWithTheDuration() {
        val vm = advancedViewModel()
        vm.loadContent("101")
        // A positive duration means the player has prepared the stream.
        waitFor { manager.duration > 0 }
        assertTrue(playingUri().endsWith("/media/tone/101.wav"))
        // Pausing holds the position still, so the value that gets saved depends only on the seek.
        manager.exoPlayer!!.pause()
        vm.updatePosition()
        vm.seekTo(7_000)
        // Progress is saved in the background, so the loop polls the backend until a record for
        // title 101 exists.
        waitFor { runBlocking { api.getWatchProgress(101).body()?.progress } != null }
        val saved = runBlocking { api.getWatchProgress(101).body()!!.progress!! }
        // Worked numbers: seeking to 7_000 ms is saved as 7 seconds, and the 20 s duration comes
        // from the prepared stream.
        assertEquals(listOf(7L, 20L), listOf(saved.positionSeconds, saved.durationSeconds))
    }

    @Test
    fun liveChannelPlaysWithTheChannelList() {
        val vm = PlayerViewModel(manager, GetContentStreamUseCase(content), GetLiveTVChannelsUseCase(content),
            GetTvChannelCategoriesUseCase(content), SavePlaybackProgressUseCase(playback), GetPlaybackProgressUseCase(playback))
        // "live" marks this as a live TV load. The channel list loads along with the stream, and
        // the wait covers both.
        vm.loadContent("203", "live")
        waitFor { vm.channels.value.isNotEmpty() && manager.duration > 0 }
        val state = vm.uiState.value
        assertTrue(state.isLiveTV)
        assertEquals("203", ((state.contentState as PlayerState.Success).data as ContentStream).id)
        assertTrue(playingUri().endsWith("/media/tone/203.wav"))
        // Sorted because only the six ids are checked, not the order of the list.
        assertEquals(listOf("201", "202", "203", "204", "205", "206"), vm.channels.value.map { it.id }.sorted())
    }

    @Test
    fun episodeIsFollowedByTheNextOne() {
        val vm = EpisodicPlayerViewModel(GetContentDetailsUseCase(content),
            GetSeriesDetailsByContentIdUseCase(content, GetContentDetailsUseCase(content)), GetEpisodeStreamUseCase(content),
            UpdateWatchProgressUseCase(user), manager)
        // Starts series 301 at episode 3002. The ViewModel then moves on to episode 3003 and plays
        // its stream with no further calls from the test.
        vm.loadContent("301", "3002")
        waitFor { playingUri().endsWith("/media/tone/3002.wav") }
        waitFor { vm.uiState.value.currentEpisodeId == "3003" }
        waitFor { playingUri().endsWith("/media/tone/3003.wav") }
    }

    @Test
    fun streamTheStandInRefusesShowsTheErrorState() {
        val vm = advancedViewModel()
        // Calls the manager directly with a path the backend does not serve. The ViewModel was
        // created first and sees the failure through the shared manager.
        manager.prepareAndPlayWithAnalysis("http://127.0.0.1:$port/media/tone/none.wav")
        waitFor { vm.uiState.value.contentState is UiState.Error }
        // The failure shows both as an Error content state and as a separate error value.
        assertTrue(vm.uiState.value.error != null)
    }
}
