/*
 * Immutable bundle of one channel's guide programs for a single date string.
 */
package com.brivetor.android.domain.model

data class EPGData(
    val channelId: String,
    val programs: List<EPGProgram>,
    val date: String
)
