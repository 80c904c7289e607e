/*
 * Wraps the guide response as a list of programme entries.
 */
package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

data class EPGResponseDto(
    @SerializedName("programs") val programs: List<EPGProgramDto>
)
