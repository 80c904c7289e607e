package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * EPG of a single channel.
 */
data class ChannelEPGResponseDto(
    @SerializedName("channel_id") val channelId: String,
    @SerializedName("programs") val programs: List<EPGProgramDto>
)
