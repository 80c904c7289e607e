/*
 * Renders a live-TV channel selector as two stacked bands: the top 40% holds a preview player,
 * details of the selected channel and its current program, and a clock, and the bottom 60% holds a
 * category list, an EPG channel grid and a search field laid over the category column. All inputs
 * arrive through the constructor, and invoke() draws them inside composition. Two pieces of state
 * are shared with the caller: focusing a grid row writes `selected`, which the metadata column
 * reads, and typing writes `categoryQuery`, which re-keys the grid's channel filter. When
 * `isVisible` turns true, focus moves to the category list.
 */
package com.brivetor.android.presentation.screens.livetv

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivetor.android.domain.model.ContentStream
import com.brivetor.android.domain.model.EPGData
import com.brivetor.android.domain.model.EPGProgram
import com.brivetor.android.data.repository.calculateProgress
import com.brivetor.android.presentation.components.livetv.v2.ChannelSwitcherV2Grid
import com.brivetor.android.presentation.components.livetv.v2.readableProgramTimeRange
import com.brivetor.android.presentation.player.DrmHelper
import com.brivetor.android.presentation.theme.TextSecondary
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * Holds everything one frame of the selector needs, so the caller builds an instance and calls it
 * like a composable. `selected` and `categoryQuery` are MutableState objects owned by the caller
 * and written from here. `epgDataMap` is a State whose value is read during composition, so a new
 * EPG map recomposes the grid. `localNowProgram` is taken as given and is not looked up from the
 * selected channel here.
 */
internal class ChannelSelectorV2ScreenColumnContent(
    private val isVisible: Boolean,
    private val previewChannel: ContentStream?,
    private val drmHelper: DrmHelper,
    private val selected: MutableState<ContentStream?>,
    private val localNowProgram: EPGProgram?,
    private val cats: List<String>,
    private val selectedCategory: String?,
    private val allLabel: String,
    private val onSelectCategory: (String?) -> Unit,
    private val categoryListFocus: FocusRequester,
    private val filteredChannels: List<ContentStream>,
    private val onChannelSelected: (ContentStream) -> Unit,
    private val categoryQuery: MutableState<String>,
    private val epgDataMap: State<Map<String, EPGData>>,
    private val categorySearchFocus: FocusRequester
) {
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        Column(
            Modifier
                .fillMaxSize()
        ) {
            // The two children split the height by weight, 0.4f and 0.6f. On a 500dp-tall card the
            // preview band gets 200dp and the lower band gets 300dp before padding.
            Column(modifier = Modifier.fillMaxSize()) {
                // ── Top: preview and metadata (40%) ─────────────────────────────
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.4f)
                        .background(DarkGradientEnd)
                        .padding(16.dp)
                ) {
                    // VIDEO PREVIEW PLAYER (16:9)
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .aspectRatio(16f / 9f)
                            .clip(
                                RoundedCornerShape(
                                    12.dp
                                )
                            )
                            .background(Color.Black)
                            .border(
                                2.dp,
                                MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f),
                                RoundedCornerShape(12.dp)
                            )
                    ) {
                        // The preview is driven by the separate `previewChannel` parameter, not by
                        // `selected`, so focus changes in the grid update the metadata text
                        // without changing what this call receives.
                        PreviewPlayer(
                            previewChannel,
                            isVisible,
                            drmHelper,
                            200.dp,
                            Modifier.fillMaxSize()
                        )
                    }

                    Spacer(modifier = Modifier.width(20.dp))

                    // METADATA COLUMN
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f)
                    ) {
                        // Reading the state here ties this column to grid focus. When nothing is
                        // selected (null), the column stays empty, and so does the "No program
                        // information" fallback.
                        val ch = selected.value
                        if (ch != null) {
                            Text(
                                text = ch.title,
                                color = MaterialTheme.colorScheme.onBackground,
                                style = MaterialTheme.typography.headlineMedium,
                                fontWeight = FontWeight.Bold
                            )
                            // The program shown is the constructor's `localNowProgram` for
                            // whichever channel is selected. When it is null, the fallback text
                            // below is shown instead.
                            if (localNowProgram != null) {
                                Text(
                                    text = localNowProgram.title,
                                    color = MaterialTheme.colorScheme.secondary,
                                    style = MaterialTheme.typography.titleLarge,
                                    modifier = Modifier.padding(top = 8.dp)
                                )
                                Text(
                                    text = readableProgramTimeRange(localNowProgram),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodyMedium,
                                    modifier = Modifier.padding(top = 4.dp)
                                )
                                // The progress value comes from the program's start and end times.
                                val progress = calculateProgress(
                                    localNowProgram.startTime,
                                    localNowProgram.endTime
                                )
                                // A negative result is treated as nothing to show, and the bar is
                                // skipped. Values of 0f and above are passed to the indicator
                                // through a lambda.
                                if (progress >= 0f) {
                                    LinearProgressIndicator(
                                        progress = { progress },
                                        modifier = Modifier
                                            .padding(top = 12.dp)
                                            .fillMaxWidth(0.5f)
                                            .height(6.dp)
                                            .clip(RoundedCornerShape(3.dp)),
                                        color = MaterialTheme.colorScheme.primary,
                                        trackColor = MaterialTheme.colorScheme.onSurfaceVariant.copy(
                                            alpha = 0.2f
                                        )
                                    )
                                }
                                val desc = localNowProgram.description
                                // The description may be null. Blank strings are skipped too, so
                                // an empty or whitespace-only description adds no 16dp gap.
                                if (!desc.isNullOrBlank()) {
                                    Text(
                                        text = desc,
                                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
                                        style = MaterialTheme.typography.bodyMedium,
                                        maxLines = 4,
                                        overflow = TextOverflow.Ellipsis,
                                        modifier = Modifier.padding(top = 16.dp)
                                    )
                                }
                            } else {
                                Text(
                                    "No program information",
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodyLarge,
                                    modifier = Modifier.padding(top = 8.dp)
                                )
                            }
                        }
                    }

                    // Clock
                    Text(
                        text = LocalTime.now()
                            .format(DateTimeFormatter.ofPattern("HH:mm")),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.headlineSmall,
                        modifier = Modifier.align(Alignment.Top)
                    )
                }

                // ── Bottom: Category Nav (Box with overlay) + Grid (60%) ───────
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.6f)
                        .background(DarkGradientEnd)
                ) {
                    // The Row is drawn first inside the enclosing Box, so the search Row declared
                    // after it paints on top of the category column's upper area.
                    Row(modifier = Modifier.fillMaxSize()) {
                        // Category nav renders UNDER the search bar overlay
                        Column(
                            modifier = Modifier
                                .width(170.dp)
                                .fillMaxHeight()
                                .drawBehind {
                                    // The size is converted to pixels inside the DrawScope so the
                                    // divider stays 1dp at any density. It is drawn along the
                                    // right edge, x = size.width, as a vertical separator between
                                    // categories and grid.
                                    val strokeWidth = 1.dp.toPx()
                                    drawLine(
                                        color = GlassBorder,
                                        start = Offset(size.width, 0f),
                                        end = Offset(size.width, size.height),
                                        strokeWidth = strokeWidth
                                    )
                                }
                        ) {
                            // This 48dp must match the search Row's `.height(48.dp)` below.
                            // Otherwise the overlay hides the first categories or leaves a gap.
                            Spacer(Modifier.height(48.dp)) // Space for search bar overlay
                            // Picking the entry equal to `allLabel` is reported upward as null,
                            // meaning no category. Any other entry is passed through unchanged.
                            CategoryListPane(
                                categories = cats,
                                selectedCategory = selectedCategory,
                                onSelectCategory = { cat: String? ->
                                    onSelectCategory(if (cat == allLabel) null else cat)
                                },
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(horizontal = 8.dp),
                                focusRequester = categoryListFocus
                            )
                        }
                        // Weight 1f gives the grid all the width left after the fixed 170dp
                        // category column.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                        ) {
                            // The value is read outside `remember` so it can serve as a key. Each
                            // keystroke then recomputes the displayed list.
                            val categoryQueryValue = categoryQuery.value
                            // Recomputed only when one of the four keys changes, which avoids
                            // re-filtering on every recomposition caused by EPG or focus updates.
                            val finalDisplayChannels = remember(
                                filteredChannels,
                                selectedCategory,
                                categoryQueryValue,
                                allLabel
                            ) {
                                // Only the selected category is trimmed, not each channel's
                                // `channelCategory`. For " News ", the trimmed value "News"
                                // matches "news" case-insensitively but does not match "News ".
                                val cat = selectedCategory?.trim()
                                val query = categoryQueryValue.trim()
                                // The category filter applies only while the query is empty and a
                                // real category is selected. With query "abc", all of
                                // `filteredChannels` is shown whatever the category. With an empty
                                // query and category "Sports", channels whose `channelCategory` is
                                // null or "Movies" are dropped.
                                if (query.isEmpty() && !cat.isNullOrEmpty() && cat != allLabel) {
                                    filteredChannels.filter {
                                        it.channelCategory?.equals(
                                            cat,
                                            ignoreCase = true
                                        ) == true
                                    }
                                } else {
                                    filteredChannels
                                }
                            }

                            // `currentTime` is taken at each recomposition, and the grid covers a
                            // 24-hour slot. The remembered program-click lambda ignores clicks but
                            // keeps the same instance across recompositions.
                            ChannelSwitcherV2Grid(
                                channels = finalDisplayChannels,
                                epgData = epgDataMap.value,
                                currentTime = LocalDateTime.now(),
                                slotHours = 24,
                                channelColumnWidth = 170.dp,
                                onProgramClick = remember { { _: EPGProgram -> } },
                                onChannelClick = onChannelSelected,
                                onChannelFocused = remember {
                                    { ch: ContentStream ->
                                        if (selected.value?.id != ch.id) {
                                            // The id check means a focus that lands again on the
                                            // same channel, even as a different object with an
                                            // equal id, writes no new value and triggers no
                                            // recomposition of the metadata. The lambda is
                                            // remembered without keys, so it keeps the `selected`
                                            // state object from the first composition.
                                            selected.value = ch
                                        }
                                    }
                                }
                            )
                        }
                    }

                    // The controller can be null when no software keyboard is available, so every
                    // use below goes through `?.`.
                    val keyboardController = LocalSoftwareKeyboardController.current

                    // Search bar overlay on top of the category pane
                    Row(
                        modifier = Modifier
                            .width(340.dp)
                            .height(48.dp)
                            .background(DarkGradientEnd) // Ensure it covers the grid below
                            .drawBehind {
                                // The 1dp line along the bottom edge, y = size.height, separates
                                // the 340dp-wide search strip from the content it covers.
                                drawLine(
                                    color = GlassBorder,
                                    start = Offset(0f, size.height),
                                    end = Offset(size.width, size.height),
                                    strokeWidth = 1.dp.toPx()
                                )
                            }
                            .padding(horizontal = 12.dp, vertical = 6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Local focus flag for the search box. It drives the background alpha
                        // (0.12f versus 0.06f), the border width and colour, and the icon tint.
                        val isFocused = remember {
                            mutableStateOf(
                                false
                            )
                        }

                        // `onFocusChanged` sits before `clickable`, so it reports the focus state
                        // of the clickable box. The highlight follows `focusState.isFocused` as
                        // reported there.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(RoundedCornerShape(4.dp))
                                .background(
                                    Color.White.copy(
                                        alpha = if (isFocused.value) 0.12f else 0.06f
                                    )
                                )
                                .border(
                                    width = if (isFocused.value) 1.dp else 0.dp,
                                    color = if (isFocused.value) SelectionGradientStart.copy(alpha = 0.5f) else Color.Transparent,
                                    shape = RoundedCornerShape(4.dp)
                                )
                                .onFocusChanged { focusState -> isFocused.value = focusState.isFocused }
                                .clickable {
                                    // A click, or D-pad confirm, on the box hands focus to the
                                    // text field inside it. The keyboard is requested only
                                    // afterwards, so it opens for the field that now holds focus.
                                    categorySearchFocus.requestFocus()
                                    keyboardController?.show()
                                }
                                .padding(horizontal = 12.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    imageVector = Icons.Filled.Search,
                                    contentDescription = null,
                                    tint = if (isFocused.value) Color.White else TextSecondary,
                                    modifier = Modifier.size(16.dp)
                                )
                                Spacer(modifier = Modifier.width(10.dp))
                                // Two-way bound to the shared `categoryQuery`. Every edit changes
                                // the filter key used by `finalDisplayChannels` above, and so does
                                // the caller's own use of the query.
                                BasicTextField(
                                    value = categoryQuery.value,
                                    onValueChange = { categoryQuery.value = it },
                                    modifier = Modifier
                                        .weight(1f)
                                        .focusRequester(categorySearchFocus),
                                    textStyle = TextStyle(
                                        color = Color.White,
                                        fontSize = 14.sp
                                    ),
                                    keyboardOptions = KeyboardOptions(
                                        imeAction = ImeAction.Search
                                    ),
                                    keyboardActions = KeyboardActions(
                                        onSearch = { keyboardController?.hide() }
                                    ),
                                    singleLine = true,
                                    decorationBox = { innerTextField ->
                                        Box(
                                            contentAlignment = Alignment.CenterStart
                                        ) {
                                            // The placeholder is drawn first in the same Box, so
                                            // the inner field paints over it. It disappears on the
                                            // first character typed.
                                            if (categoryQuery.value.isEmpty()) {
                                                Text(
                                                    "Search...",
                                                    color = TextSecondary,
                                                    fontSize = 14.sp
                                                )
                                            }
                                            innerTextField()
                                        }
                                    }
                                )
                                // Shown only while there is a query. Clicking it resets the query
                                // to "", which makes the category filter apply again.
                                if (categoryQuery.value.isNotEmpty()) {
                                    IconButton(
                                        onClick = { categoryQuery.value = "" },
                                        modifier = Modifier.size(24.dp)
                                    ) {
                                        Icon(
                                            imageVector = Icons.Filled.Search,
                                            contentDescription = "Clear",
                                            modifier = Modifier.size(14.dp),
                                            tint = TextSecondary
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Keyed on `isVisible`, so the effect restarts each time visibility changes and moves
            // focus only on the change to true. `requestFocus` throws when the requester is not
            // yet attached to a composed node, and the catch discards that exception so showing
            // the screen does not fail.
            LaunchedEffect(isVisible) {
                if (isVisible) {
                    try {
                        categoryListFocus.requestFocus()
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
}
