/*
 * Immutable value describing one device and flagging whether it is the current one.
 */
package com.brivetor.android.domain.model

data class DeviceInfo(
    val id: String,
    val name: String,
    val type: String,
    val lastActive: String,
    val isCurrentDevice: Boolean
)
