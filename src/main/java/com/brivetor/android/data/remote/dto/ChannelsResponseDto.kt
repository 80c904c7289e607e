package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Live channels reply.
 */
data class ChannelsResponseDto(
    @SerializedName("channels") val channels: List<ChannelDto>
)
