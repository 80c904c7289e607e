/*
 * Immutable registration payload whose deviceType falls back to "android" when callers omit it.
 */
package com.brivetor.android.domain.model

data class DeviceRegistration(
    val deviceName: String,
    val deviceType: String = "android",
    val deviceId: String,
    val appVersion: String,
    val osVersion: String
)
