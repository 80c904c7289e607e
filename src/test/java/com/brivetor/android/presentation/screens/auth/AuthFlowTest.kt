/*
 * Builds the app's auth stack by hand under Robolectric from the DI modules' provider functions,
 * the real interceptors, both repositories and an in-memory Room database, all aimed at a backend
 * started for each test. The tests then drive the login, device-registration and activation
 * ViewModels and check their UI state, the tokens left in DataStore and the device list the
 * backend reports. The view models share tokens, ids and the repositories built in setUp. The
 * server reloads its catalogue and clears its sessions on each start, so every test begins with
 * the seeded users and devices.
 */
package com.brivetor.android.presentation.screens.auth

import com.brivetor.android.waitFor
import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.brivetor.android.core.device.DeviceIdentifierManager
import com.brivetor.android.core.utils.ErrorHandler
import com.brivetor.android.core.utils.StringProviderImpl
import com.brivetor.android.data.local.database.IPTVDatabase
import com.brivetor.android.data.local.datastore.TokenManager
import com.brivetor.android.data.local.datastore.UserPreferencesManager
import com.brivetor.android.data.remote.interceptor.AuthInterceptor
import com.brivetor.android.data.remote.interceptor.DynamicBaseUrlInterceptor
import com.brivetor.android.data.remote.interceptor.DynamicUserAgentInterceptor
import com.brivetor.android.data.remote.interceptor.ErrorInterceptor
import com.brivetor.android.data.remote.interceptor.UserAgentErrorInterceptor
import com.brivetor.android.data.repository.AuthRepositoryImpl
import com.brivetor.android.data.repository.UserRepositoryImpl
import com.brivetor.android.di.DataStoreModule
import com.brivetor.android.di.NetworkModule as N
import com.brivetor.android.di.SecurityModule
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.usecase.auth.ActivateDeviceUseCase
import com.brivetor.android.domain.usecase.auth.GetDeviceStatusUseCase
import com.brivetor.android.domain.usecase.auth.LoginUserUseCase
import com.brivetor.android.domain.usecase.auth.RegisterDeviceUseCase
import com.brivetor.android.domain.usecase.device.DeviceLimitHandler
import com.brivetor.stubs.BackendStandIn
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Login, device registration and activation through the app's classes against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthFlowTest {
    /**
     * Under the Config above this is a plain Application, not the app's Hilt application, so every
     * dependency must be assembled by hand in setUp.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val stand = BackendStandIn(File("stubs/catalog.json"))
    private lateinit var tokens: TokenManager
    private lateinit var ids: DeviceIdentifierManager
    private lateinit var authRepo: AuthRepositoryImpl
    private lateinit var userRepo: UserRepositoryImpl

    @Before
    fun setUp() = runBlocking {
        val backend = SecurityModule.provideBackendHandler(app)
        backend.setBackend("127.0.0.1", stand.start().toString())
        val store = DataStoreModule.provideDataStore(app)
        tokens = DataStoreModule.provideTokenManager(store)
        // The DataStore can outlive a single test in the same process, so clearing tokens first
        // makes the null-token checks reflect only the current test.
        tokens.clearTokens()
        val agent = SecurityModule.provideDynamicUserAgentManager(app, CoroutineScope(Dispatchers.IO))
        // The refresh client has no AuthInterceptor of its own; it is built first because
        // AuthInterceptor is handed this refresh service.
        val refresh = N.provideRefreshTokenService(N.provideRefreshTokenRetrofit(N.provideRefreshTokenOkHttpClient(
            DynamicBaseUrlInterceptor(backend), DynamicUserAgentInterceptor(agent), ErrorInterceptor(), N.provideHttpLoggingInterceptor()), N.provideGson()))
        // The main API client takes the base-URL and user-agent interceptors with the same handler
        // and agent, plus the auth and error interceptors, in the order passed here.
        val api = N.provideIPTVApiService(N.provideRetrofit(N.provideOkHttpClient(DynamicBaseUrlInterceptor(backend),
            AuthInterceptor(tokens, refresh), DynamicUserAgentInterceptor(agent), UserAgentErrorInterceptor(), ErrorInterceptor(),
            N.provideHttpLoggingInterceptor()), N.provideGson()))
        ids = DeviceIdentifierManager(app)
        val prefs = UserPreferencesManager(store)
        authRepo = AuthRepositoryImpl(api, tokens, ids, prefs, agent, backend)
        // An in-memory database, allowed on the main thread so DAO calls made from view models run
        // under Robolectric; its contents are lost when the test ends.
        val db = Room.inMemoryDatabaseBuilder(app, IPTVDatabase::class.java).allowMainThreadQueries().build()
        userRepo = UserRepositoryImpl(api, db.userDao(), db.contentDao(), prefs, ids)
    }

    @After
    fun tearDown() = stand.stop()

    /**
     * Runs a full login and waits until loading ends, then returns the view model so callers can
     * read its final state.
     */
    private fun login(user: String, password: String): UserLoginViewModel =
        UserLoginViewModel(app, LoginUserUseCase(authRepo), ErrorHandler()).apply {
            updateUsername(user); updatePassword(password); login()
            waitFor { !uiState.value.isLoading }
        }

    /**
     * The at-limit test calls nothing on this view model before waiting for
     * shouldShowReplaceButton, so that flag must be set by work that construction itself starts.
     */
    private fun registration() = LoginViewModel(app, RegisterDeviceUseCase(authRepo), GetDeviceStatusUseCase(authRepo), ids,
        DeviceLimitHandler(userRepo, authRepo, ids, StringProviderImpl(app)), ErrorHandler(), tokens)

    private fun deviceToken() = runBlocking { tokens.getDeviceToken().first() }

    @Test
    fun loginWithGoodAndWrongCredentials() {
        // The server answers a wrong password with 401 and the text "Invalid username or
        // password", which the view model shows unchanged.
        assertEquals("Invalid username or password", login("demo", "wrong").uiState.value.errorMessage)
        // A failed login must store no access token; this holds only because setUp cleared any
        // earlier tokens.
        assertNull(runBlocking { tokens.getAccessToken().first() })
        // The same view model helper then succeeds with the seeded password, and a token is
        // stored.
        assertTrue(login("demo", "demo1234").uiState.value.isLoginSuccess)
        assertNotNull(runBlocking { tokens.getAccessToken().first() })
    }

    @Test
    fun registrationBelowTheLimitKeepsADeviceTokenAndTheTypedName() {
        // Registering a device needs an authenticated session, because the server's POST devices
        // route is not open, so the test logs in first.
        login("demo", "demo1234")
        val vm = registration()
        vm.updateDeviceName("Kitchen TV")
        vm.registerDevice()
        waitFor { !vm.uiState.value.isLoading }
        assertNull(vm.uiState.value.errorMessage)
        assertNotNull(deviceToken())
        // The cast fails the test if the status call returned anything but Success.
        val status = runBlocking { authRepo.getDeviceStatus() } as Result.Success
        // The server keeps the device_name it is sent, so the entry for this install's device id
        // must carry the typed name.
        assertEquals("Kitchen TV", status.data.devices.single { it.deviceId == ids.getDeviceId() }.name)
    }

    @Test
    fun registrationAtTheLimitReplacesThePickedDevice() {
        // Relies on the catalogue seeding this user with as many devices as the user's limit
        // allows, so registration is refused with device_limit_exceeded.
        login("full", "full1234")
        val vm = registration()
        waitFor { vm.uiState.value.shouldShowReplaceButton }
        vm.handleDeviceLimitExceeded()
        waitFor { vm.uiState.value.showDeviceLimitDialog }
        // The first device in the dialog's list is the one given up.
        val replaced = vm.uiState.value.devices.first()
        vm.removeDeviceAndRegisterCurrent(replaced)
        waitFor { !vm.uiState.value.isLoading }
        assertNull(vm.uiState.value.deviceManagementError)
        assertNotNull(deviceToken())
        val status = runBlocking { authRepo.getDeviceStatus() } as Result.Success
        val left = status.data.devices.map { it.deviceId }
        // The replaced id must be gone and this install's id present.
        assertEquals(listOf(false, true), listOf(replaced.id in left, ids.getDeviceId() in left))
        // With one device removed and one added, the list should hold exactly two devices.
        assertEquals(2, left.size)
    }

    @Test
    fun activationWithAGoodAndAMalformedCode() {
        // This view model gets no token manager; the tokens checked at the end reach DataStore
        // through authRepo.
        val vm = ActivationViewModel(ActivateDeviceUseCase(authRepo), ErrorHandler())
        vm.setDeviceToken("tv-token")
        // "12a" is not six digits, and no wait comes before the error check, so the view model
        // must reject the code at once without a server call.
        vm.updateActivationCode("12a")
        vm.activateDevice()
        assertNotNull(vm.uiState.value.error)
        // A fresh code is taken straight from the server for demo and this install's device id.
        // Codes are single-use and expire 600 seconds after issue.
        vm.updateActivationCode(stand.issueActivationCode("demo", ids.getDeviceId()))
        vm.activateDevice()
        waitFor { !vm.uiState.value.isLoading }
        assertTrue(vm.uiState.value.isActivated)
        // Activation must leave both an access token and a device token.
        assertNotNull(runBlocking { tokens.getAccessToken().first() })
        assertNotNull(deviceToken())
    }
}
