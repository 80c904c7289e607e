/*
 * Checks UserMapper on DTOs parsed with Gson from backend-shaped JSON. It covers how the role
 * string becomes a UserRole, how the id and an absent created_at are mapped, and that the
 * preference quality survives a trip to the domain model and back.
 */
package com.brivetor.android.data.mapper

import com.brivetor.android.data.remote.dto.UserDto
import com.brivetor.android.data.remote.dto.UserPreferencesDto
import com.brivetor.android.domain.model.UserRole
import com.brivetor.android.domain.model.VideoQuality
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

/** UserMapper's rules, from the backend's JSON through the DTOs. */
class UserMapperTest {
    private val gson = Gson()

    /**
     * The JSON has no created_at, which is why the mapped createdAt is expected to be "" below.
     */
    private fun user(role: String) = gson.fromJson(
        """{"id":7,"username":"demo","email":null,"role":"$role","active":true,"max_devices":3}""",
        UserDto::class.java
    ).toDomainModel()

    @Test
    fun roleIsMatchedIgnoringCaseAndUnknownRolesAreEndUsers() {
        assertEquals(UserRole.ADMIN, user("ADMIN").role)
        assertEquals(UserRole.RESELLER, user("Reseller").role)
        // Role matching ignores case. Any role outside the known ones, such as "operator", becomes
        // END_USER. The numeric id 7 comes out as the string "7".
        assertEquals(UserRole.END_USER, user("operator").role)
        val demo = user("end_user")
        assertEquals("7", demo.id)
        assertEquals("", demo.createdAt)
    }

    @Test
    fun preferencesQualityRoundTripsThroughTheEnumName() {
        // "high" maps to HIGH, and toDto writes the enum name back, so the DTO's quality is
        // "HIGH", not the "high" that came in.
        val prefs = UserPreferencesDto(language = "en", autoplay = true, quality = "high", subtitles = false).toDomainModel()
        assertEquals(VideoQuality.HIGH, prefs.quality)
        assertEquals("HIGH", prefs.toDto().quality)
    }
}
