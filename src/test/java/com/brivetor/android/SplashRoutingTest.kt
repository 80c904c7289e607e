/*
 * Checks that splash routes a fresh install to user_login and, once a session and device token are
 * saved through TokenManager, routes the next launch to home. The session is fetched over HTTP
 * from a BackendStandIn on a free local port, so the saved tokens are ones that server issued and
 * still holds. The first activity is paused, stopped and destroyed before the second launch.
 */
package com.brivetor.android

import com.brivetor.stubs.BackendStandIn
import com.google.gson.JsonParser
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app starts as the start command starts it; splash routes by the session TokenManager holds. */
@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {
    @Test
    fun splashSendsFreshInstallToLoginAndStoredSessionToHome() {
        val standIn = BackendStandIn(File("stubs/catalog.json"))
        val port = standIn.start()
        try {
            Launch.pointAppAt(port)
            val fresh = Launch.launch()
            Launch.settle(10_000) { Launch.route(fresh.get()) != "splash" }
            Launch.settle(1000)
            assertEquals("user_login", Launch.route(fresh.get()))

            val login = Request.Builder().url("http://127.0.0.1:$port/api/auth/login")
                .post("""{"username":"demo","password":"demo1234"}""".toRequestBody("application/json".toMediaType()))
                .build()
            // Logs in directly with OkHttp rather than through the app, and reads token and
            // refreshToken from the JSON reply; a reply without a body fails the test at body!!.
            val session = OkHttpClient().newCall(login).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
            runBlocking {
                fresh.get().tokenManager.saveTokens(session["token"].asString, session["refreshToken"].asString)
                fresh.get().tokenManager.saveDeviceToken("device_registered_1")
            }
            fresh.pause().stop().destroy()

            val stored = Launch.launch()
            Launch.settle(10_000) { Launch.route(stored.get()) != "splash" }
            Launch.settle(1000)
            assertEquals("home", Launch.route(stored.get()))
        } finally {
            standIn.stop()
        }
    }
}
