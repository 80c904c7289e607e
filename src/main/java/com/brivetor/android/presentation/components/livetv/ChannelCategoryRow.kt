/*
 * Draws a titled horizontal strip of channels: a header with the title and an optional "View All"
 * button, then either a lazy row of channel cards or a fixed-height empty message. For each
 * channel it looks up EPG data under the channel id as a string, works out the current and next
 * program titles and an airing flag, and passes them to the full card. Compact cards get only the
 * channel and the click handler. Every card click passes its own channel to onChannelClick.
 */
package com.brivetor.android.presentation.components.livetv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivetor.android.R
import com.brivetor.android.domain.model.ContentItem
import com.brivetor.android.domain.model.EPGData

/**
 * Reusable category row component for Live TV channels with EPG data
 */
@Composable
fun ChannelCategoryRow(
    categoryTitle: String,
    channels: List<ContentItem>,
    onChannelClick: (ContentItem) -> Unit,
    onSeeAllClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    showCompactCards: Boolean = false,
    showProgramInfo: Boolean = true,
    epgData: Map<String, EPGData?> = emptyMap() // EPG data keyed by channel id
) {
    // Remembered so the row keeps its scroll position when it recomposes.
    val listState = rememberLazyListState()

    Column(modifier = modifier.fillMaxWidth()) {
        // Category Header
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = categoryTitle,
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )

            // The button shows only when a handler is given and there are more than six channels,
            // so a list of exactly six has no button.
            if (onSeeAllClick != null && channels.size > 6) {
                // The inner Text sets its own color, and that color is what the label shows.
                TextButton(
                    onClick = onSeeAllClick,
                    colors = ButtonDefaults.textButtonColors(contentColor = Color(0xFF4285F4))
                ) {
                    Text(
                        text = "View All",
                        color = Color(0xFF00BCD4),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }

        // Channels Row with EPG data integration
        if (channels.isNotEmpty()) {
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(horizontal = 24.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                items(channels) { channel ->
                    // Get EPG data for this channel
                    val channelEpg = epgData[channel.id.toString()]

                    // Takes the first program marked live, and if none is live, the first program
                    // in the list. For example, [A, B, C] with nothing live gives A.
                    val currentProgram = if (showProgramInfo && channelEpg != null) {
                        channelEpg.programs.find { it.isLive }?.title
                            ?: channelEpg.programs.firstOrNull()?.title
                    } else null

                    // Takes the program after the live one, and otherwise falls back to index 1.
                    // With [A, B, C]: B live gives C, C live gives B (the fallback), and nothing
                    // live gives B. A single-program list gives null.
                    val nextProgram = if (showProgramInfo && channelEpg != null) {
                        val currentIndex = channelEpg.programs.indexOfFirst { it.isLive }
                        if (currentIndex >= 0 && currentIndex < channelEpg.programs.size - 1) {
                            channelEpg.programs[currentIndex + 1].title
                        } else if (channelEpg.programs.size > 1) {
                            channelEpg.programs[1].title
                        } else null
                    } else null

                    // Check if channel is currently airing
                    val isLive = channelEpg?.programs?.any { it.isLive } ?: false

                    // Compact cards ignore the program titles and the airing flag computed above.
                    if (showCompactCards) {
                        GoogleTVChannelCardCompact(
                            channel = channel,
                            onClick = { onChannelClick(channel) }
                        )
                    } else {
                        GoogleTVChannelCard(
                            channel = channel,
                            currentProgram = currentProgram,
                            nextProgram = nextProgram,
                            isAiring = isLive,
                            onClick = { onChannelClick(channel) }
                        )
                    }
                }
            }
        } else {
            // Empty state
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp),
                contentAlignment = Alignment.Center
            ) {
                // Shown only for an empty channel list, under the header, which is still drawn.
                Text(
                    text = stringResource(R.string.category_no_channels),
                    color = Color(0xFFB0BEC5),
                    fontSize = 14.sp
                )
            }
        }
    }
}
