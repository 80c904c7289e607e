/*
 * Drives AuthInterceptor through StandInNetwork's Retrofit stack under Robolectric. In one case a
 * valid access token is replaced by a rejected one, and the call should be refreshed and retried
 * without the caller noticing. In the other, the bound device is removed, and the test expects a
 * 401, a DEVICE_DISCONNECTED force-logout event and a cleared access token. Each test gets its own
 * StandInNetwork, which is stopped afterwards.
 */
package com.brivetor.android.data.remote.interceptor

import com.brivetor.android.data.StandInNetwork
import com.brivetor.android.data.local.datastore.TokenManager.ForceLogoutReason
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthInterceptorTest {
    private val net = StandInNetwork()

    @After
    fun tearDown() = net.stop()

    @Test
    fun rejectedAccessTokenIsRefreshedAndTheRequestRetried() = runBlocking {
        net.authRepository.login("demo", "demo1234", skipDeviceBinding = true)
        // The real refresh token is kept while the access token is swapped for one the backend
        // rejects, so the first profile call fails and takes the refresh path.
        val refreshToken = net.tokenManager.getRefreshToken().first()!!
        net.tokenManager.saveTokens("at_stale", refreshToken)

        val response = net.api.getUserProfile()

        assertTrue(response.isSuccessful)
        assertEquals("demo", response.body()!!.username)
        // The call succeeded and the stored token changed, which shows the interceptor saved the
        // refreshed token before retrying.
        assertNotEquals("at_stale", net.tokenManager.getAccessToken().first())
    }

    @Test
    fun removedDeviceForcesLogoutWithoutRefresh() = runBlocking {
        net.authRepository.login("demo", "demo1234", skipDeviceBinding = false)
        net.authRepository.registerDevice("Den TV")
        // Removing this device's own id on the server makes the next authorised call fail for a
        // reason a refresh cannot cure.
        assertTrue(net.api.removeDevice(net.deviceIdentifierManager.getDeviceId()).isSuccessful)
        // UNDISPATCHED makes the collector subscribe to forceLogoutEvent before the request below
        // can emit. The 10 s timeout bounds the wait if no event comes.
        val event = async(start = CoroutineStart.UNDISPATCHED) {
            withTimeout(10_000) { net.tokenManager.forceLogoutEvent.first() }
        }

        val response = net.api.getUserProfile()

        assertEquals(401, response.code())
        assertEquals(ForceLogoutReason.DEVICE_DISCONNECTED, event.await())
        assertNull(net.tokenManager.getAccessToken().first())
    }
}
