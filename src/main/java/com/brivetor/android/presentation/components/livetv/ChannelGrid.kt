/*
 * Shows a list of live TV channels in one of three layouts picked by GridType, plus a header with
 * a title, a channel count and three buttons for switching layout. ChannelGrid only branches on
 * gridType to one of three private lazy layouts. It passes the EPG map and showProgramInfo to the
 * categorized and large layouts but not to the compact one. Each layout gives its per-item
 * composable the whole list plus an index rather than the item. The header keeps no state, so the
 * caller must store the chosen type and pass it to both the header and ChannelGrid.
 */
package com.brivetor.android.presentation.components.livetv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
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
 * Channel grid component for displaying channels in categorized or flat grid format
 */
@Composable
fun ChannelGrid(
    channels: List<ContentItem>,
    onChannelClick: (ContentItem) -> Unit,
    modifier: Modifier = Modifier,
    gridType: GridType = GridType.CATEGORIES,
    showProgramInfo: Boolean = true,
    epgData: Map<String, EPGData?> = emptyMap()
) {
    // The when covers every GridType value, so it needs no else branch; a new enum value would
    // have to be added here.
    when (gridType) {
        GridType.CATEGORIES -> {
            ChannelCategoriesGrid(
                channels = channels,
                onChannelClick = onChannelClick,
                modifier = modifier,
                showProgramInfo = showProgramInfo,
                epgData = epgData
            )
        }

        // Compact mode ignores showProgramInfo and epgData entirely, so any program details passed
        // in are dropped in this layout.
        GridType.COMPACT -> {
            ChannelCompactGrid(
                channels = channels,
                onChannelClick = onChannelClick,
                modifier = modifier
            )
        }

        GridType.LARGE -> {
            ChannelLargeGrid(
                channels = channels,
                onChannelClick = onChannelClick,
                modifier = modifier,
                showProgramInfo = showProgramInfo,
                epgData = epgData
            )
        }
    }
}

/**
 * Categorized channel grid
 */
@Composable
private fun ChannelCategoriesGrid(
    channels: List<ContentItem>,
    onChannelClick: (ContentItem) -> Unit,
    modifier: Modifier = Modifier,
    showProgramInfo: Boolean = true,
    epgData: Map<String, EPGData?> = emptyMap()
) {
    // Grouping runs again on each recomposition of this function, and the resulting list is what
    // the keys and indexes below refer to.
    val categories = ChannelCategories.categorizeChannels(channels)

    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        // Category names serve as lazy-list keys, so two categories with the same name would make
        // Compose throw for a duplicate key. Keys also let scroll position follow a category when
        // the list changes.
        items(categories.size, key = { categories[it].name }) { index ->
            CategoryItem(
                categories = categories,
                index = index,
                onChannelClick = onChannelClick,
                showProgramInfo = showProgramInfo,
                epgData = epgData
            )
        }
    }
}

/**
 * Compact channel grid
 */
@Composable
private fun ChannelCompactGrid(
    channels: List<ContentItem>,
    onChannelClick: (ContentItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // Adaptive fits as many columns as possible of at least 120dp. For example, on a 600dp-wide
    // grid, 24dp padding each side leaves 552dp, and (552 + 16) / (120 + 16) gives 4 columns of
    // (552 - 3 × 16) / 4 = 126dp each.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(minSize = 120.dp),
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Channel ids are the keys here, so the channel list must not contain repeated ids or the
        // grid throws.
        items(channels.size, key = { channels[it].id }) { index ->
            CompactChannelItem(
                channels = channels,
                index = index,
                onChannelClick = onChannelClick
            )
        }
    }
}

/**
 * Large channel grid with full info display
 */
@Composable
private fun ChannelLargeGrid(
    channels: List<ContentItem>,
    onChannelClick: (ContentItem) -> Unit,
    modifier: Modifier = Modifier,
    showProgramInfo: Boolean = true,
    epgData: Map<String, EPGData?> = emptyMap()
) {
    // With the same 552dp of usable width, (552 + 20) / (280 + 20) gives a single column, so this
    // layout needs about 628dp of content width before a second column appears.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(minSize = 280.dp),
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(24.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // Keyed by channel id like the compact grid, with the same need for unique ids.
        items(channels.size, key = { channels[it].id }) { index ->
            LargeChannelItem(
                channels = channels,
                index = index,
                epgData = epgData,
                showProgramInfo = showProgramInfo,
                onChannelClick = onChannelClick
            )
        }
    }
}

/**
 * Channel grid header with controls
 */
@Composable
fun ChannelGridHeader(
    title: String,
    currentGridType: GridType,
    onGridTypeChange: (GridType) -> Unit,
    channelCount: Int,
    modifier: Modifier = Modifier
) {
    // SpaceBetween puts the title block at the start and the buttons at the far end of the row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = title,
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
            // channelCount fills a format argument in the string resource, so the resource must
            // have a matching placeholder.
            Text(
                text = stringResource(
                    R.string.channels_available,
                    channelCount
                ),
                color = Color(0xFFB0BEC5),
                fontSize = 14.sp
            )
        }

        // View mode buttons
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            // Each button is highlighted only when its type equals currentGridType. A tap only
            // reports the new type, so the highlight changes only after the caller passes the new
            // value back.
            GridTypeButton(
                isSelected = currentGridType == GridType.CATEGORIES,
                onClick = { onGridTypeChange(GridType.CATEGORIES) },
                text = stringResource(R.string.label_view_categories)
            )

            GridTypeButton(
                isSelected = currentGridType == GridType.COMPACT,
                onClick = { onGridTypeChange(GridType.COMPACT) },
                text = stringResource(R.string.label_view_compact)
            )

            GridTypeButton(
                isSelected = currentGridType == GridType.LARGE,
                onClick = { onGridTypeChange(GridType.LARGE) },
                text = stringResource(R.string.label_view_large)
            )
        }
    }
}

/**
 * Grid type button
 */
@Composable
private fun GridTypeButton(
    isSelected: Boolean,
    onClick: () -> Unit,
    text: String
) {
    // Selection changes only the colors and the label weight. Clicking an already selected button
    // still calls onClick with the same type.
    Button(
        onClick = onClick,
        modifier = Modifier.height(36.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = if (isSelected) Color(0xFF4285F4) else Color(0xFF1A1A2E),
            contentColor = if (isSelected) Color.White else Color(0xFFB0BEC5)
        )
    ) {
        Text(
            text = text,
            fontSize = 12.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
        )
    }
}
