package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Generic reply of calls that return no data; message may be null.
 */
data class ApiResponseDto(
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String?
)
