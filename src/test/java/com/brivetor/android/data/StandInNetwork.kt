package com.brivetor.android.data

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import com.brivetor.android.core.device.DeviceIdentifierManager
import com.brivetor.android.core.network.BackendHandler
import com.brivetor.android.core.security.DynamicUserAgentManager
import com.brivetor.android.data.local.datastore.TokenManager
import com.brivetor.android.data.local.datastore.UserPreferencesManager
import com.brivetor.android.data.remote.interceptor.AuthInterceptor
import com.brivetor.android.data.remote.interceptor.DynamicBaseUrlInterceptor
import com.brivetor.android.data.remote.interceptor.DynamicUserAgentInterceptor
import com.brivetor.android.data.remote.interceptor.ErrorInterceptor
import com.brivetor.android.data.remote.interceptor.UserAgentErrorInterceptor
import com.brivetor.android.data.repository.AuthRepositoryImpl
import com.brivetor.android.di.NetworkModule
import com.brivetor.stubs.BackendStandIn
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking

/** The backend stand-in on 127.0.0.1 and the app's network stack joined as the component joins it. */
class StandInNetwork {
    val backend = BackendStandIn(File("stubs/catalog.json"))
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * DataStore work runs on this IO scope; SupervisorJob keeps one failed child from cancelling
     * the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val dataStore = PreferenceDataStoreFactory.create(scope = scope) { File(context.filesDir, "test.preferences_pb") }
    val tokenManager = TokenManager(dataStore)
    val deviceIdentifierManager = DeviceIdentifierManager(context)
    private val backendHandler = BackendHandler(context)
    private val userAgentManager = DynamicUserAgentManager(context, scope)

    /**
     * start() with no port argument binds a free port and returns it, and BackendHandler is given
     * host and port as strings.
     */
    init {
        val port = backend.start()
        runBlocking { backendHandler.setBackend("127.0.0.1", port.toString()) }
    }

    private val gson = NetworkModule.provideGson()
    private val logging = NetworkModule.provideHttpLoggingInterceptor()
    private val baseUrl = DynamicBaseUrlInterceptor(backendHandler)
    private val userAgent = DynamicUserAgentInterceptor(userAgentManager)
    /**
     * The refresh client gets only the base URL, user agent, error and logging interceptors, with
     * no AuthInterceptor. The main client below hands AuthInterceptor this refresh service.
     */
    private val refreshService = NetworkModule.provideRefreshTokenService(
        NetworkModule.provideRefreshTokenRetrofit(
            NetworkModule.provideRefreshTokenOkHttpClient(baseUrl, userAgent, ErrorInterceptor(), logging), gson
        )
    )
    val api = NetworkModule.provideIPTVApiService(
        NetworkModule.provideRetrofit(
            NetworkModule.provideOkHttpClient(
                baseUrl, AuthInterceptor(tokenManager, refreshService), userAgent,
                UserAgentErrorInterceptor(), ErrorInterceptor(), logging
            ),
            gson
        )
    )
    val authRepository = AuthRepositoryImpl(
        api, tokenManager, deviceIdentifierManager, UserPreferencesManager(dataStore), userAgentManager, backendHandler
    )

    fun stop() = backend.stop()
}
