/*
 * Checks that AuthRepositoryImpl.registerDevice still succeeds when the account is already at its
 * device limit. The new device takes the place of an existing one, and the count stays at two.
 */
package com.brivetor.android.data.repository

import com.brivetor.android.data.StandInNetwork
import com.brivetor.android.domain.model.Result
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthRepositoryImplTest {
    private val net = StandInNetwork()

    @After
    fun tearDown() = net.stop()

    @Test
    fun registeringBeyondTheDeviceLimitReplacesAnExistingDevice() = runBlocking {
        // "full" already has its maximum of two devices, so the stand-in answers 409 device_limit_exceeded.
        assertTrue(net.authRepository.login("full", "full1234", skipDeviceBinding = true) is Result.Success)

        // Login skipped device binding, so this is the first registration of the current device
        // id, and it runs into the limit.
        val result = net.authRepository.registerDevice("Test TV")

        assertTrue("$result", result is Result.Success)
        val devices = net.api.getUserDevicesWithLimit().body()!!.devices.map { it.deviceId }
        // There are still two devices and the local id is among them, so an existing device was
        // replaced rather than one added.
        assertEquals(2, devices.size)
        assertTrue(net.deviceIdentifierManager.getDeviceId() in devices)
    }
}
