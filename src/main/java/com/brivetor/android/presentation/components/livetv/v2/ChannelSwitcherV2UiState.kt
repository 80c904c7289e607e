/*
 * Immutable state for a channel switcher: the channels, their categories, the selected category
 * and favorites, EPG data and now and next programs keyed by string, plus loading and error
 * fields. Every field defaults to empty, null or false.
 */
package com.brivetor.android.presentation.components.livetv.v2

import com.brivetor.android.domain.model.ContentStream
import com.brivetor.android.domain.model.EPGData
import com.brivetor.android.domain.model.EPGProgram

data class ChannelSwitcherV2UiState(
    val channels: List<ContentStream> = emptyList(),
    val categories: List<String> = emptyList(),
    val selectedCategory: String? = null,
    val favorites: Set<String> = emptySet(),
    val epgData: Map<String, EPGData> = emptyMap(),
    val nowMap: Map<String, EPGProgram?> = emptyMap(),
    val nextMap: Map<String, EPGProgram?> = emptyMap(),
    val isLoading: Boolean = false,
    val error: String? = null
)
