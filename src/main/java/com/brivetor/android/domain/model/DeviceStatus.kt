/*
 * Immutable snapshot of device counts, a capacity flag stored separately from those counts, and
 * the device list.
 */
package com.brivetor.android.domain.model

data class DeviceStatus(
    val currentDevices: Int,
    val maxDevices: Int,
    val hasSpace: Boolean,
    val devices: List<Device>
)
