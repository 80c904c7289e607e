/*
 * Checks how DrmConfig.fromContentStream picks the DRM type and builds the ClearKey license data
 * URI. decodedJson removes the fixed data-URI prefix and base64-decodes the rest, so the
 * assertions compare plain JSON.
 */
package com.brivetor.android.presentation.player

import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** ClearKey key conversion: the stream's hex "kid:key" pair becomes the JWK data URI ExoPlayer reads. */
@RunWith(RobolectricTestRunner::class)
class DrmConfigTest {

    private fun decodedJson(uri: String): String {
        val prefix = "data:application/json;base64,"
        // Checking the prefix first makes a wrong scheme fail here with a readable diff rather
        // than as a decode error.
        assertEquals(prefix, uri.take(prefix.length))
        // android.util.Base64 runs here because Robolectric provides it on the JVM.
        return String(Base64.decode(uri.removePrefix(prefix), Base64.DEFAULT))
    }

    @Test
    fun hexPairBecomesBase64UrlJwkWithTheKidInUuidForm() {
        val config = DrmConfig.fromContentStream(
            drmType = null, licenseServerUrl = null, drmHeaders = null,
            drmKeysExo = null, drmKeysHex = "0123456789ABCDEF0123456789ABCDEF:fb0f0e0d0c0b0a090807060504030201"
        )
        assertEquals(DrmConfig.DrmType.CLEARKEY, config.drmType)
        // The kid's 32 hex characters come back lower-case and grouped 8-4-4-4-12 as a UUID.
        assertEquals("01234567-89ab-cdef-0123-456789abcdef", config.getKidUuid())
        // 16 bytes -> 22 base64url characters, no padding; 0xfb 0x0f gives '-' and '_' where base64 has '+' and '/'
        assertEquals(
            """{"keys":[{"kty":"oct","k":"-w8ODQwLCgkIBwYFBAMCAQ","kid":"ASNFZ4mrze8BI0VniavN7w"}],"type":"temporary"}""",
            decodedJson(config.getClearKeyLicenseUri()!!)
        )
    }

    @Test
    fun exoJsonWinsAndALicenseUrlMeansWidevineWithoutClearKeyUri() {
        val json = """{"keys":[]}"""
        // When both drmKeysExo and a hex pair are given, the Exo JSON is used exactly as supplied
        // and the hex pair is ignored.
        val clearKey = DrmConfig.fromContentStream(null, null, null, json, "00:11")
        assertEquals(json, decodedJson(clearKey.getClearKeyLicenseUri()!!))

        // A license server URL selects WIDEVINE even though Exo keys are present, and no ClearKey
        // URI is produced.
        val widevine = DrmConfig.fromContentStream(null, "https://license.invalid/wv", null, json, null)
        assertEquals(DrmConfig.DrmType.WIDEVINE, widevine.drmType)
        assertNull(widevine.getClearKeyLicenseUri())
    }
}
