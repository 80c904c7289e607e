/*
 * Immutable device record; id and deviceId are distinct required strings, and isCurrentDevice
 * defaults to false.
 */
package com.brivetor.android.domain.model

data class Device(
    val id: String,
    val name: String,
    val type: String,
    val registeredAt: String,
    val lastUsed: String?,
    val isCurrentDevice: Boolean = false,

    val deviceId: String,
    val appVersion: String? = null,
    val osVersion: String? = null
)
