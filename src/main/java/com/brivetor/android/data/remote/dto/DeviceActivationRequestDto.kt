package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Device activation body; keys are camelCase like the other auth DTOs.
 */
data class DeviceActivationRequestDto(
    @SerializedName("deviceToken") val deviceToken: String,
    @SerializedName("activationCode") val activationCode: String
)
