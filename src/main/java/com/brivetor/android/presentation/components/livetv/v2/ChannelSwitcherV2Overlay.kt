/*
 * Draws a TV live-channel switcher that slides in from the left over a dimmed screen, lists
 * channels narrowed by a debounced search, and moves through them with the remote's D-pad.
 * Channels, categories, favorites and EPG come from ChannelSwitcherV2ViewModel when it has data,
 * and the caller's parameters are used otherwise. Opening the overlay calls loadChannels; once the
 * ViewModel publishes channels, EPG for those ids is requested. The overlay owns the query, the
 * focused index and the grid flag, and hands them with write-back callbacks to
 * ChannelSwitcherCardContent. ChannelListPane renders channel rows with match highlighting,
 * DetailsPane shows now/next programme info, and PiPPreviewPlaceholder draws a framed label.
 */
package com.brivetor.android.presentation.components.livetv.v2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.brivetor.android.R
import com.brivetor.android.domain.model.ContentStream
import com.brivetor.android.domain.model.EPGProgram
import com.brivetor.android.presentation.screens.livetv.EPGViewModel
import kotlinx.coroutines.delay

/**
 * Holds the switcher's state and key handling. focusedIndex always counts into filteredChannels,
 * not overlayChannels, so key handling, scrolling and selection all index the same filtered list.
 */
@Composable
fun ChannelSwitcherV2Overlay(
    isVisible: Boolean,
    channels: List<ContentStream>,
    currentChannelId: String?,
    onChannelSelected: (ContentStream) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    epgViewModel: EPGViewModel? = null,
    epgNow: Map<String, EPGProgram> = emptyMap(),
    epgNext: Map<String, EPGProgram> = emptyMap(),
    categories: List<String> = emptyList(),
    selectedCategory: String? = null,
    onSelectCategory: (String?) -> Unit = {},
    pipEnabled: Boolean = false,
    v2ViewModel: ChannelSwitcherV2ViewModel? = null,
) {
    // Theme colours are read once here and passed down, so the card content uses the same palette
    // as the overlay.
    val accent = MaterialTheme.colorScheme.primary
    val panelBg = MaterialTheme.colorScheme.surface
    val cardBg = MaterialTheme.colorScheme.surfaceVariant
    val muted = MaterialTheme.colorScheme.onSurfaceVariant

    // Search state, debounced by 300 ms
    var query by remember { mutableStateOf("") }
    var debouncedQuery by remember { mutableStateOf("") }
    // Each change to query cancels the running effect, so debouncedQuery only updates after 300 ms
    // without typing. For example, typing "n", "ne" and "new" quickly lands only "new". The
    // snapshot comparison re-checks that query still matches after the wait.
    LaunchedEffect(query) {
        val snapshot = query
        delay(300L)
        if (snapshot == query) debouncedQuery = snapshot
    }

    // Focus model
    val leftFocus = remember { FocusRequester() }
    // rightFocus is the target for D-pad Right and for grid mode, and allChipFocus is the target
    // for D-pad Left and for list mode. These requesters only work once they are attached inside
    // the card content.
    val rightFocus = remember { FocusRequester() }
    val allChipFocus = remember { FocusRequester() }
    var queryEnabled by remember { mutableStateOf(false) }
    val queryFocus = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // V2 ViewModel setup
    val localV2ViewModel = v2ViewModel ?: run {
        hiltViewModel<ChannelSwitcherV2ViewModel>()
    }
    val v2State by localV2ViewModel.uiState.collectAsState()

    // Fall back to the provided values when the ViewModel has none
    val overlayChannels = if (v2State.channels.isNotEmpty()) v2State.channels else channels
    val overlayCategories = if (v2State.categories.isNotEmpty()) v2State.categories else categories
    val overlaySelectedCategory = v2State.selectedCategory ?: selectedCategory
    val overlayFavorites = v2State.favorites

    // List state for auto-scroll
    val channelListState = rememberLazyListState()
    // focusedIndex starts at 0 and is re-aimed at the current channel each time the overlay opens.
    // showGrid is changed by the card content through onShowGridChange and is reset to false on
    // open.
    var focusedIndex by remember { mutableStateOf(0) }
    var currentFocusPane by remember { mutableStateOf("left") }
    var showGrid by remember { mutableStateOf(false) }

    // Client-side filter by query
    val filteredChannels: List<ContentStream> = remember(overlayChannels, debouncedQuery) {
        val q = debouncedQuery.trim()
        if (q.isEmpty()) overlayChannels
        else {
            val qLower = q.lowercase()
            overlayChannels.filter { ch ->
                (ch.title.lowercase().contains(qLower)) ||
                        (ch.id.lowercase().contains(qLower)) ||
                        (ch.channelNumber?.toString()?.contains(q) == true)
            }
        }
    }

    // Load channels when opening, and set focus index + scroll
    LaunchedEffect(isVisible) {
        // This effect's block sees the filteredChannels of the composition that launched it. If
        // loadChannels has not yet published channels, the current channel may be missing from
        // that list, and focusedIndex falls back to 0.
        if (isVisible) {
            localV2ViewModel.loadChannels()
            // Set focus index to current channel position
            val currentIndex = filteredChannels.indexOfFirst { it.id == currentChannelId }
            focusedIndex = if (currentIndex >= 0) currentIndex else 0
            // Auto-scroll to focused channel
            if (overlayChannels.isNotEmpty()) {
                // animateScrollToItem is a suspend call and is cancelled if isVisible changes
                // again. The try/catch keeps a failed scroll from ending the effect.
                try {
                    channelListState.animateScrollToItem(focusedIndex)
                } catch (_: Exception) {
                    // scrolling may fail if index is out of range; ignore
                }
            }
        }
    }

    // Keep the focused index inside the filtered list when the filter shrinks it
    LaunchedEffect(filteredChannels) {
        // This clamps focusedIndex when the filter shrinks the list. For example, index 7 with 3
        // matches gives lastIndex 2, so focus moves to 2. An empty list has lastIndex -1, which is
        // coerced to 0.
        if (focusedIndex > filteredChannels.lastIndex) {
            focusedIndex = filteredChannels.lastIndex.coerceAtLeast(0)
        }
    }

    // Keyed only on focusedIndex, so a change to the filter scrolls only when it moves the focused
    // index. Nothing happens while the filtered list is empty.
    LaunchedEffect(focusedIndex) {
        // A new focusedIndex restarts this effect, which cancels any scroll still animating toward
        // the old item.
        if (filteredChannels.isNotEmpty()) {
            try {
                channelListState.animateScrollToItem(focusedIndex)
            } catch (_: Exception) {
                // ignore
            }
        }
    }

    // Load EPG for the loaded channels
    LaunchedEffect(v2State.channels) {
        // This is keyed on the ViewModel's channels only, so channels passed in as a parameter
        // never trigger an EPG load.
        val channelIds = v2State.channels.map { it.id }
        if (channelIds.isNotEmpty()) {
            localV2ViewModel.loadEPGForChannels(channelIds)
        }
    }

    // Prefer EPG data from the ViewModel when it has any
    val epgNowMap = if (v2State.epgData.isNotEmpty()) v2State.nowMap else epgNow
    val epgNextMap = if (v2State.epgData.isNotEmpty()) v2State.nextMap else epgNext

    // The offset of -it is the full width, so the panel slides in from, and out to, the left edge.
    val enter = slideInHorizontally(initialOffsetX = { -it }) + fadeIn()
    val exit = slideOutHorizontally(targetOffsetX = { -it }) + fadeOut()

    // Everything inside, including the effects below, only exists in composition while the content
    // is shown or animating.
    AnimatedVisibility(visible = isVisible, enter = enter, exit = exit) {
        Box(
            modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.45f))
                .semantics {
                    // Assertive live-region mode tells accessibility services to announce this
                    // region at once when it appears.
                    liveRegion = LiveRegionMode.Assertive
                    contentDescription = "Channel switcher overlay"
                }
                .onKeyEvent { keyEvent ->
                    if (keyEvent.type == KeyEventType.KeyDown) {
                        when (keyEvent.key) {
                            Key.DirectionUp, Key.DirectionDown -> {
                                // Move channel selection
                                val newIndex = when (keyEvent.key) {
                                    // Up stops at 0 and Down stops at the last index. For example,
                                    // with 5 channels at index 4, Down gives coerceAtMost(4) = 4,
                                    // so nothing changes. On an empty list Down computes -1, which
                                    // the next check rejects.
                                    Key.DirectionUp -> (focusedIndex - 1).coerceAtLeast(0)
                                    Key.DirectionDown -> (focusedIndex + 1).coerceAtMost(
                                        filteredChannels.size - 1
                                    )
                                    else -> focusedIndex
                                }
                                // moveFocus is told the direction (-1 or 1) only when the index
                                // actually moved, so the ViewModel is not called at either end of
                                // the list.
                                if (newIndex != focusedIndex && filteredChannels.isNotEmpty()) {
                                    focusedIndex = newIndex
                                    localV2ViewModel.moveFocus(
                                        if (keyEvent.key == Key.DirectionUp) -1 else 1
                                    )
                                }
                                true
                            }
                            // onChannelSelected runs before onDismiss. The key is consumed even
                            // when nothing is focused, for example when no channel matches the
                            // search.
                            Key.Enter, Key.DirectionCenter -> {
                                val focused = filteredChannels.getOrNull(focusedIndex)
                                if (focused != null) {
                                    onChannelSelected(focused)
                                    onDismiss()
                                }
                                true
                            }
                            Key.Back -> {
                                // Back is always consumed here, so it closes the overlay instead
                                // of reaching anything behind it.
                                onDismiss()
                                true
                            }
                            Key.DirectionLeft -> {
                                // requestFocus throws if the requester is not attached to a
                                // composable. That case is swallowed so the key still counts as
                                // handled.
                                try { allChipFocus.requestFocus() } catch (_: Exception) {}
                                true
                            }
                            Key.DirectionRight -> {
                                try { rightFocus.requestFocus() } catch (_: Exception) {}
                                true
                            }
                            else -> false
                        }
                    } else false
                }
        ) {
            // Main panel
            Card(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(1100.dp)
                    .padding(vertical = 24.dp)
                    .align(Alignment.CenterStart),
                shape = RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 16.dp,
                    bottomEnd = 16.dp,
                    bottomStart = 0.dp
                ),
                colors = CardDefaults.cardColors(containerColor = Color.Transparent),
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
            ) {
                // Every callback writes back into this overlay's state, so the overlay stays the
                // one owner of query, focus index and grid mode.
                ChannelSwitcherCardContent(
                    panelBg = panelBg,
                    onDismiss = onDismiss,
                    showGrid = showGrid,
                    onShowGridChange = { showGrid = it },
                    accent = accent,
                    muted = muted,
                    rightFocus = rightFocus,
                    overlayCategories = overlayCategories,
                    overlaySelectedCategory = overlaySelectedCategory,
                    cardBg = cardBg,
                    localV2ViewModel = localV2ViewModel,
                    onSelectCategory = onSelectCategory,
                    allChipFocus = allChipFocus,
                    overlayChannels = overlayChannels,
                    currentChannelId = currentChannelId,
                    onChannelSelected = onChannelSelected,
                    overlayFavorites = overlayFavorites,
                    channelListState = channelListState,
                    leftFocus = leftFocus,
                    queryFocus = queryFocus,
                    focusManager = focusManager,
                    query = query,
                    onQueryChange = { query = it },
                    queryEnabled = queryEnabled,
                    onQueryEnabledChange = { queryEnabled = it },
                    debouncedQuery = debouncedQuery,
                    focusedIndex = focusedIndex,
                    onFocusedIndexChange = { focusedIndex = it },
                    pipEnabled = pipEnabled,
                    v2State = v2State,
                    epgNowMap = epgNowMap,
                    epgNextMap = epgNextMap
                )
            }

            // Start in list mode and focus the category chips when opened
            LaunchedEffect(isVisible) {
                // Runs once the content is in composition, so the requesters can be attached. Each
                // opening starts in list mode with the category chips focused.
                if (isVisible) {
                    showGrid = false
                    try { allChipFocus.requestFocus() } catch (_: Exception) {}
                }
            }

            // Keep focus on the pane that matches the current view
            LaunchedEffect(showGrid, isVisible) {
                // Keyed on both values, so toggling grid mode while open moves focus to the
                // matching pane. On open, this effect and the one above both request the chip
                // focus.
                if (isVisible) {
                    try {
                        if (showGrid) rightFocus.requestFocus() else allChipFocus.requestFocus()
                    } catch (_: Exception) {
                    }
                }
            }
        }
    }
}

/**
 * Renders rows from the given state. When listState is null, the list keeps its own remembered
 * scroll state. A focusedIndex of -1, the default, highlights no row.
 */
@Composable
fun ChannelListPane(
    channels: List<ContentStream>,
    currentChannelId: String?,
    onChannelSelected: (ContentStream) -> Unit,
    favorites: Set<String> = emptySet(),
    onToggleFavorite: (String) -> Unit = {},
    focusedIndex: Int = -1,
    listState: LazyListState? = null,
    onItemFocused: (Int) -> Unit = {},
    searchQuery: String = "",
    modifier: Modifier = Modifier,
    // Layout params
    itemVerticalPadding: androidx.compose.ui.unit.Dp = 8.dp,
    numberWidth: androidx.compose.ui.unit.Dp = 56.dp,
    verticalSpacing: androidx.compose.ui.unit.Dp = 6.dp
) {
    val accent = MaterialTheme.colorScheme.primary
    val muted = MaterialTheme.colorScheme.onSurfaceVariant
    val currentBg = MaterialTheme.colorScheme.tertiary
    val lazyState = listState ?: rememberLazyListState()

    LazyColumn(
        modifier = modifier,
        state = lazyState,
        contentPadding = PaddingValues(vertical = 4.dp),
        verticalArrangement = Arrangement.spacedBy(verticalSpacing)
    ) {
        // Items are keyed by id, and LazyColumn requires keys to be unique, so duplicate channel
        // ids fail here.
        items(channels, key = { it.id }) { ch ->
            val index = channels.indexOf(ch)
            // indexOf searches the whole list for each row and returns the first equal element.
            val focused = index == focusedIndex

            // Highlights the characters of the query found in order in the text
            fun highlighted(text: String, q: String): AnnotatedString {
                // Each query character is looked for at or after the previous match, and the
                // search stops at the first miss but keeps the matches found so far. For example,
                // "cnn" in "CNN News" marks 0, 1 and 2, while "bbc" in "ABC" marks only the "B" at
                // 1.
                if (q.isEmpty()) return AnnotatedString(text)
                val qLower = q.lowercase()
                val tLower = text.lowercase()
                val positions = mutableSetOf<Int>()
                var ti = 0
                for (c in qLower) {
                    val found = tLower.indexOf(c, ti)
                    if (found == -1) break
                    positions.add(found)
                    ti = found + 1
                }
                if (positions.isEmpty()) return AnnotatedString(text)
                return buildAnnotatedString {
                    for (i in text.indices) {
                        val c = text[i]
                        if (i in positions) {
                            // Matched characters get the tertiary colour as a translucent
                            // background; the rest are appended unstyled.
                            withStyle(androidx.compose.ui.text.SpanStyle(background = currentBg.copy(alpha = 0.28f))) {
                                append(c)
                            }
                        } else append(c)
                    }
                }
            }

            // A missing number gives an empty label. It is drawn in transparent colour, but its
            // fixed numberWidth keeps titles aligned.
            val channelLabel = ch.channelNumber?.toString() ?: ""

            // Layout: "CH#  Title" with highlight
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(if (focused) currentBg.copy(alpha = 0.18f) else Color.Transparent)
                    .clickable {
                        // The index is reported before selection. Unlike Enter in the overlay, a
                        // click does not dismiss anything.
                        onItemFocused(index)
                        onChannelSelected(ch)
                    }
                    .padding(vertical = itemVerticalPadding, horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(0.dp)
            ) {
                // Channel number (left)
                Text(
                    text = channelLabel,
                    fontSize = 13.sp,
                    color = if (channelLabel.isNotBlank()) muted else Color.Transparent,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.width(numberWidth)
                )

                Spacer(modifier = Modifier.width(6.dp))

                // Title — highlighted if searching
                Text(
                    text = highlighted(ch.title, searchQuery),
                    fontSize = 15.sp,
                    color = Color.White,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f)
                )

                // Active indicator
                if (ch.id == currentChannelId) {
                    // The bar appears only on the row whose id equals currentChannelId; its
                    // trailing spacer keeps the star apart from it.
                    Box(
                        modifier = Modifier
                            .width(3.dp)
                            .height(20.dp)
                            .background(currentBg, RoundedCornerShape(2.dp))
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                }

                // Favorite star
                Text(
                    text = if (ch.id in favorites) "\u2605" else "\u2606",
                    fontSize = 12.sp,
                    color = if (ch.id in favorites) Color(0xFFFFD54F) else muted,
                    modifier = Modifier.semantics {
                        contentDescription = if (ch.id in favorites) {
                            "Remove from favorites"
                        } else {
                            "Add to favorites"
                        }
                        this.liveRegion = LiveRegionMode.Polite
                    }
                )
            }
        }
    }
}

/**
 * Shows now and next programme info for one channel. The preview image and title are skipped with
 * their spacers when null or blank, and a null programme falls back to a "no info" string
 * resource.
 */
@Composable
private fun DetailsPane(
    now: EPGProgram?,
    next: EPGProgram?,
    channelTitle: String? = null,
    previewImageUrl: String? = null,
    modifier: Modifier = Modifier
) {
    // These colours are fixed values rather than theme colours, so they do not follow the theme.
    val muted = Color(0xFF8B949E)
    val success = Color(0xFF4CAF50)
    val warning = Color(0xFFFF9800)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (!previewImageUrl.isNullOrBlank()) {
            Card(
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFF0F1318))
            ) {
                AsyncImage(
                    model = previewImageUrl,
                    contentDescription = "Channel preview",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(160.dp)
                        .clip(RoundedCornerShape(12.dp)),
                    contentScale = ContentScale.Crop
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
        }

        if (!channelTitle.isNullOrBlank()) {
            Text(
                text = stringResource(R.string.channel_prefix) + channelTitle,
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(8.dp))
        }

        Text(text = stringResource(R.string.epg_now), color = success, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        Text(
            text = now?.title ?: stringResource(R.string.no_program_info),
            color = Color.White,
            fontSize = 14.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // A null programme makes this test true, so no description line is drawn when now is
        // missing.
        if (!now?.description.isNullOrBlank()) {
            Text(
                text = now?.description ?: "",
                color = muted,
                fontSize = 12.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
        Spacer(modifier = Modifier.height(12.dp))

        Text(text = stringResource(R.string.epg_next), color = warning, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        Text(
            text = next?.title ?: stringResource(R.string.no_upcoming_info),
            color = Color.White,
            fontSize = 14.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // Same rule as the "now" description: the line is shown only for a non-blank description.
        if (!next?.description.isNullOrBlank()) {
            Text(
                text = next?.description ?: "",
                color = muted,
                fontSize = 12.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

@Composable
private fun PiPPreviewPlaceholder(modifier: Modifier = Modifier) {
    val borderColor = Color(0xFF58A6FF).copy(alpha = 0.35f)
    Box(
        modifier
            .background(Color(0xFF0F1318), RoundedCornerShape(8.dp))
            .padding(8.dp)
    ) {
        Box(
            Modifier
                .fillMaxSize()
                .background(borderColor, RoundedCornerShape(6.dp)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.pip_preview),
                color = Color.White.copy(alpha = 0.85f),
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
