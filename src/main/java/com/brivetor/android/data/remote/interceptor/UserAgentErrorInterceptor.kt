package com.brivetor.android.data.remote.interceptor

import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/**
 * Logs a 403 whose body says the server refused the User-Agent; the response passes through
 * unchanged.
 */
@Singleton
class UserAgentErrorInterceptor @Inject constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code == 403 && response.peekBody(1024).string().contains("user_agent", ignoreCase = true)) {
            Timber.w("User-Agent rejected by server: ${chain.request().url}")
        }
        return response
    }
}
