/*
 * Checks that DynamicBaseUrlInterceptor rewrites the request host and that a POST whose downstream
 * call times out is not sent again. A second interceptor records every host it sees and then
 * throws SocketTimeoutException.
 */
package com.brivetor.android.data.remote.interceptor

import androidx.test.core.app.ApplicationProvider
import com.brivetor.android.core.network.BackendHandler
import java.net.SocketTimeoutException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DynamicBaseUrlInterceptorTest {
    @Test
    fun aCallThatTimesOutIsSentOnceAndItsErrorKept() {
        val sentTo = mutableListOf<String>()
        val client = OkHttpClient.Builder()
            .addInterceptor(DynamicBaseUrlInterceptor(BackendHandler(ApplicationProvider.getApplicationContext())))
            .addInterceptor { sentTo += it.request().url.host; throw SocketTimeoutException("timeout") }
            .build()
        // The URL names localhost, yet the recorded host is the BackendHandler's configured
        // backend, so the rewrite happens before the request goes further down the chain.
        val post = Request.Builder().url("http://localhost/api/watch-progress").post("{}".toRequestBody()).build()

        assertThrows(SocketTimeoutException::class.java) { client.newCall(post).execute() }
        // One entry means there was no retry, to this host or any other, and the exception checked
        // above shows the original timeout reached the caller.
        assertEquals(listOf("backend.example"), sentTo)
    }
}
