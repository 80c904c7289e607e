/*
 * Builds the app's network stack by hand from the NetworkModule, DataStoreModule and
 * SecurityModule providers and points it at a BackendStandIn serving stubs/catalog.json. The test
 * then logs in and loads the home screen's sections through AuthRepositoryImpl and
 * ContentRepositoryImpl. The refresh-token service is built first because AuthInterceptor takes
 * it. The refresh client gets no AuthInterceptor, while the main client adds it together with the
 * user-agent error interceptor. An in-memory Room database backs the content DAO.
 */
package com.brivetor.android.data.repository

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.brivetor.android.core.device.DeviceIdentifierManager
import com.brivetor.android.core.network.BackendHandler
import com.brivetor.android.core.security.DynamicUserAgentManager
import com.brivetor.android.data.local.database.IPTVDatabase
import com.brivetor.android.data.local.datastore.TokenManager
import com.brivetor.android.data.local.datastore.UserPreferencesManager
import com.brivetor.android.data.remote.interceptor.AuthInterceptor
import com.brivetor.android.data.remote.interceptor.DynamicBaseUrlInterceptor
import com.brivetor.android.data.remote.interceptor.DynamicUserAgentInterceptor
import com.brivetor.android.data.remote.interceptor.ErrorInterceptor
import com.brivetor.android.data.remote.interceptor.UserAgentErrorInterceptor
import com.brivetor.android.di.DataStoreModule
import com.brivetor.android.di.NetworkModule
import com.brivetor.android.di.SecurityModule
import com.brivetor.android.domain.model.ContentType
import com.brivetor.android.domain.model.Result
import com.brivetor.stubs.BackendStandIn
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Logs in and loads the home screen's data through the app's network stack and repositories, built
 * as the app's modules build them (a plain Application: the Hilt graph isn't needed here).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeDataAgainstBackendTest {
    /**
     * The catalog path is relative, so the test has to run from a directory that contains
     * stubs/catalog.json.
     */
    private val backend = BackendStandIn(File("stubs/catalog.json"))

    @After
    fun stopBackend() = backend.stop()

    /**
     * Unwraps a Success. Otherwise it fails with the whole Result in the message, so a failing
     * step shows what the repository returned.
     */
    private fun <T> Result<T>.data(): T = (this as? Result.Success)?.data ?: throw AssertionError("not a success: $this")

    @Test
    fun logsInAndLoadsHomeSections() = runBlocking {
        val port = backend.start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val backendHandler = BackendHandler(context).apply { setBackend("127.0.0.1", port.toString()) }
        val dataStore = DataStoreModule.provideDataStore(context)
        val tokens = TokenManager(dataStore)
        val userAgent = DynamicUserAgentManager(context, SecurityModule.provideApplicationCoroutineScope())
        val gson = NetworkModule.provideGson()
        val logging = NetworkModule.provideHttpLoggingInterceptor()
        val baseUrl = DynamicBaseUrlInterceptor(backendHandler)
        val agent = DynamicUserAgentInterceptor(userAgent)
        val refresh = NetworkModule.provideRefreshTokenService(NetworkModule.provideRefreshTokenRetrofit(
            NetworkModule.provideRefreshTokenOkHttpClient(baseUrl, agent, ErrorInterceptor(), logging), gson))
        val api = NetworkModule.provideIPTVApiService(NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(
            baseUrl, AuthInterceptor(tokens, refresh), agent, UserAgentErrorInterceptor(), ErrorInterceptor(), logging), gson))
        // allowMainThreadQueries is needed because runBlocking runs the DAO calls on the test
        // thread.
        val db = Room.inMemoryDatabaseBuilder(context, IPTVDatabase::class.java).allowMainThreadQueries().build()
        val auth = AuthRepositoryImpl(api, tokens, DeviceIdentifierManager(context), UserPreferencesManager(dataStore), userAgent, backendHandler)
        val content = ContentRepositoryImpl(api, db.contentDao())

        assertEquals("demo", auth.login("demo", "demo1234").data().username)
        // Access tokens issued by the backend here begin with "at_", so this confirms login stored
        // a token. orEmpty turns a missing token into a plain failed check instead of a crash.
        assertTrue(tokens.getAccessToken().first().orEmpty().startsWith("at_"))

        // The home screen's sections: featured movies, then the VOD, series and kids categories.
        val featured = content.getFeaturedContent(10).data()
        // Checking isNotEmpty first stops all() from passing on an empty list.
        assertTrue(featured.isNotEmpty() && featured.all { it.type == ContentType.MOVIE })
        val categories = content.getCategories().data()
        val sections = listOf("VOD", "Serie", "Kids").map { name ->
            val category = categories.first { it.name.contains(name, ignoreCase = true) }
            content.getContentByCategory(category.id, limit = 15).data().content
        }
        // The first item of each section: the VOD and Kids categories lead with MOVIE and the
        // series category with SERIES.
        assertEquals(listOf(ContentType.MOVIE, ContentType.SERIES, ContentType.MOVIE), sections.map { it.first().type })
        // Every image URL points at the same host and port the backend is listening on.
        assertTrue(sections.flatten().all { it.imageUrl.orEmpty().startsWith("http://127.0.0.1:$port/media/") })
        db.close()
    }
}
