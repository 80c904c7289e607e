package com.brivetor.android.data.remote.interceptor

import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/**
 * Logs failed calls. Error responses pass through unchanged, since the repositories read their
 * status and body; transport errors are rethrown.
 */
@Singleton
class ErrorInterceptor @Inject constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            Timber.w(e, "Network error: ${request.method} ${request.url}")
            throw e
        }
        if (!response.isSuccessful) {
            Timber.w("HTTP ${response.code}: ${request.method} ${request.url}")
        }
        return response
    }
}
