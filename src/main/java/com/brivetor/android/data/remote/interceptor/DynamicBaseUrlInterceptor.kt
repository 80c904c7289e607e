package com.brivetor.android.data.remote.interceptor

import com.brivetor.android.core.network.BackendHandler
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/**
 * Interceptor que troca scheme, host e porta do request pelo base URL do backend ativo.
 * Em caso de erro, usa o URL padrão do backend.
 */
@Singleton
class DynamicBaseUrlInterceptor @Inject constructor(
    private val backendHandler: BackendHandler
) : Interceptor {

    /**
     * Only scheme, host and port are replaced; the request's own path and query are kept, so any
     * path in a base URL is ignored.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        return try {
            val newBaseUrl = runBlocking {
                backendHandler.getBaseUrl()
            }
            val newHttpUrl = newBaseUrl.toHttpUrl()

            val newUrl = originalRequest.url.newBuilder()
                .scheme(newHttpUrl.scheme)
                .host(newHttpUrl.host)
                .port(newHttpUrl.port)
                .build()

            val newRequest = originalRequest.newBuilder()
                .url(newUrl)
                .build()

            chain.proceed(newRequest)
        } catch (e: Exception) {
            // A failed call (cancelled, timed out, refused) is rethrown so it is not resent to the
            // fallback host.
            if (e is IOException) {
                if (e.message?.contains("Canceled") == true) {
                    Timber.d("🔄 Request cancelled in DynamicBaseUrlInterceptor (user exit)")
                }
                throw e
            }

            Timber.e(e, "❌ Error in DynamicBaseUrlInterceptor, using default backend URL")

            // Any other failure, such as a stored backend that is not a valid URL, sends the
            // request to this fixed host.
            try {
                val dynamicBaseUrl = "https://api.iptv-backend.example/api/"
                val baseUrl = dynamicBaseUrl.toHttpUrl()

                val fallbackUrl = originalRequest.url.newBuilder()
                    .scheme(baseUrl.scheme)
                    .host(baseUrl.host)
                    .port(baseUrl.port)
                    .build()

                val fallbackRequest = originalRequest.newBuilder()
                    .url(fallbackUrl)
                    .build()

                Timber.i("🔄 Using fallback URL: ${fallbackRequest.url}")
                chain.proceed(fallbackRequest)
            } catch (fallbackError: Exception) {
                // A failed call on the fallback host is rethrown; if the fallback URL cannot be
                // built, the request goes out unchanged to its original URL.
                if (fallbackError is IOException) throw fallbackError
                Timber.e(fallbackError, "❌ Fallback URL construction failed")
                chain.proceed(originalRequest)
            }
        }
    }
}
