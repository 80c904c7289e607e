/*
 * Immutable value pairing a device token with its activation code.
 */
package com.brivetor.android.domain.model

data class DeviceActivation(
    val deviceToken: String,
    val activationCode: String
)
