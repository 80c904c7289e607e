package com.brivetor.android.data.remote.interceptor

import com.brivetor.android.core.security.DynamicUserAgentManager
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/**
 * OkHttp Interceptor responsible for applying the dynamic User-Agent header.
 * This interceptor retrieves the current User-Agent from the DynamicUserAgentManager
 * and adds it to the outgoing network requests.
 */
@Singleton
class DynamicUserAgentInterceptor @Inject constructor(
    private val backendUserAgentManager: DynamicUserAgentManager // Injeta o seu gerenciador
) : Interceptor {

    companion object {
        private const val USER_AGENT_HEADER = "User-Agent"
        private const val TAG = "UserAgentInterceptor"
        private const val DEFAULT_USER_AGENT = "IPTVApp/2.1.0 (Android 14; SM-G998B)"
    }

    /**
     * Intercepts the request and applies the current dynamic User-Agent header.
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // Obtem o User-Agent atual do gerenciador.
        val currentUserAgent = backendUserAgentManager.getCurrentUserAgent()

        val requestBuilder = originalRequest.newBuilder()

        // Only a null value from the manager selects the default.
        val request = if (currentUserAgent != null) {
            requestBuilder.header(USER_AGENT_HEADER, currentUserAgent)
            // The URL is logged, but the User-Agent value itself is not.
            Timber.v("$TAG: 🔐 Using User-Agent for ${originalRequest.url}")
            requestBuilder.build()
        } else {
            // Fallback: Se nenhum User-Agent específico estiver definido, usa um padrão.
            requestBuilder.header(USER_AGENT_HEADER, DEFAULT_USER_AGENT)
            Timber.v("$TAG: 📱 Using default User-Agent for ${originalRequest.url}")
            requestBuilder.build()
        }

        return chain.proceed(request)
    }
}
