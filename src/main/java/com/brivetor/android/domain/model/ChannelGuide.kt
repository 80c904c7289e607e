package com.brivetor.android.domain.model

/**
 * currentChannelIndex points into channels and defaults to the first entry.
 */
data class ChannelGuide(
    val channels: List<Channel>,
    val currentChannelIndex: Int = 0,
    val epgTimeRange: Pair<String, String> // start time, end time
)
