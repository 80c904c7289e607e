package com.brivetor.android.presentation.components.livetv

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivetor.android.domain.model.ContentItem
import com.brivetor.android.domain.model.EPGData
import com.brivetor.android.domain.model.EPGProgram

/**
 * Item content for the large channel grid: resolves the current and next program
 * of each channel from the EPG data and renders it as a channel card.
 */
internal class ChannelGridItemContent(
    private val items: List<ContentItem>,
    private val epgData: Map<String, EPGData?>,
    private val showProgramInfo: Boolean,
    private val onChannelClick: (ContentItem) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val channel = items[index]
        // EPG is keyed by the id's string form.
        val channelEpg = epgData[channel.id.toString()]
        val currentProgram = if (showProgramInfo && channelEpg != null) {
            // With nothing live, the first entry counts as current.
            channelEpg.programs.firstOrNull { it.isLive }?.title
                ?: channelEpg.programs.firstOrNull()?.title
        } else null

        val nextProgram = if (showProgramInfo && channelEpg != null) {
            val programs = channelEpg.programs
            val currentIndex = programs.indexOfFirst { it.isLive }
            // With nothing live, programs[1] is next; a live last program or a single entry gives null.
            if (currentIndex >= 0 && currentIndex < programs.size - 1) {
                programs[currentIndex + 1].title
            } else if (currentIndex < 0 && programs.size > 1) {
                programs[1].title
            } else null
        } else null

        // Ignores showProgramInfo, so the live flag shows even with program info hidden.
        val isLive = channelEpg?.programs?.any { it.isLive } == true

        GoogleTVChannelCard(
            channel = channel,
            currentProgram = currentProgram,
            nextProgram = nextProgram,
            isAiring = isLive,
            onClick = remember(onChannelClick, channel) { { onChannelClick(channel) } }
        )
    }
}
