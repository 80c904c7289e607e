/*
 * Channel cards for live TV screens. There is a wide 280.dp card with logo, title, an optional
 * live badge and programme lines, and a compact logo-and-title card. Both are wrapped in
 * GoogleTVFocusableContainer, which receives the click handler and a 12.dp rounded shape. Three
 * internal helpers take a list and an index, pick one element and hand it to ChannelCategoryRow,
 * the compact card or ChannelGridItemContent. This lets lazy list and grid item blocks pass their
 * index straight through.
 */
package com.brivetor.android.presentation.components.livetv

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivetor.android.R
import com.brivetor.android.domain.model.ContentItem
import com.brivetor.android.domain.model.EPGData
import com.brivetor.android.presentation.components.common.ChannelLogo
import com.brivetor.android.presentation.components.common.CompactChannelLogo
import com.brivetor.android.presentation.components.common.GoogleTVFocusableContainer
import com.brivetor.android.presentation.theme.surface
import com.brivetor.android.presentation.theme.textSecondary

/** Channel card: logo, title, current and next programme, and a live badge while airing. */
@Composable
fun GoogleTVChannelCard(
    channel: ContentItem,
    currentProgram: String?,
    nextProgram: String?,
    isAiring: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both values the container passes to its content are ignored, so the card body draws the same
    // whatever state the container reports.
    GoogleTVFocusableContainer(onClick = onClick, modifier = modifier.width(280.dp), shape = RoundedCornerShape(12.dp)) { _, _ ->
        Row(Modifier.fillMaxWidth().background(surface).padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            ChannelLogo(imageUrl = channel.imageUrl, channelName = channel.title)
            Column(Modifier.padding(start = 12.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f, fill = false) lets a long title shrink and ellipsize but never
                    // stretches a short one. The live badge therefore sits right after the title
                    // rather than at the row's end.
                    Text(channel.title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold,
                        maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f, fill = false))
                    // The badge uses the player_live string in a fixed red rather than a theme
                    // colour, and it appears only when isAiring is true.
                    if (isAiring) {
                        Text(stringResource(R.string.player_live), color = Color(0xFFE53E3E), fontSize = 11.sp,
                            fontWeight = FontWeight.Bold, modifier = Modifier.padding(start = 8.dp))
                    }
                }
                // A null currentProgram or nextProgram drops its line entirely, so a channel
                // without guide data shows just the logo and title.
                currentProgram?.let { Text(it, color = Color.White, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis) }
                nextProgram?.let {
                    // The label is assembled as "<epg_next>: <programme>" in code, so the colon
                    // and its spacing stay the same in every locale.
                    Text("${stringResource(R.string.epg_next)}: $it", color = textSecondary, fontSize = 12.sp,
                        maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
        }
    }
}

/** Small card with the logo and title only. */
@Composable
fun GoogleTVChannelCardCompact(
    channel: ContentItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    GoogleTVFocusableContainer(onClick = onClick, modifier = modifier, shape = RoundedCornerShape(12.dp)) { _, _ ->
        Column(Modifier.background(surface).padding(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            CompactChannelLogo(imageUrl = channel.imageUrl, channelName = channel.title)
            Text(channel.title, color = Color.White, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(top = 6.dp))
        }
    }
}

@Composable
internal fun CategoryItem(
    categories: List<ChannelCategory>,
    index: Int,
    onChannelClick: (ContentItem) -> Unit,
    showProgramInfo: Boolean,
    epgData: Map<String, EPGData?>
) {
    // categories[index] throws IndexOutOfBoundsException for an index outside the list, so the
    // index must come from the same list's range.
    val category = categories[index]
    ChannelCategoryRow(
        categoryTitle = category.name,
        channels = category.channels,
        onChannelClick = onChannelClick,
        showProgramInfo = showProgramInfo,
        epgData = epgData
    )
}

@Composable
internal fun CompactChannelItem(
    channels: List<ContentItem>,
    index: Int,
    onChannelClick: (ContentItem) -> Unit
) {
    val channel = channels[index]
    // The onClick lambda closes over the picked channel, so a click reports that exact ContentItem
    // to onChannelClick. Like CategoryItem, an out-of-range index throws.
    GoogleTVChannelCardCompact(channel = channel, onClick = { onChannelClick(channel) })
}

@Composable
internal fun LazyGridItemScope.LargeChannelItem(
    channels: List<ContentItem>,
    index: Int,
    epgData: Map<String, EPGData?>,
    showProgramInfo: Boolean,
    onChannelClick: (ContentItem) -> Unit
) {
    // ChannelGridItemContent returns a function of the grid item scope and index. It is invoked at
    // once with this scope and index, so this item draws exactly what that function draws for the
    // grid.
    ChannelGridItemContent(channels, epgData, showProgramInfo, onChannelClick)(this, index)
}
