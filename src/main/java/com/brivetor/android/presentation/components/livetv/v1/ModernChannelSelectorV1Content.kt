/*
 * Builds the two-panel channel picker body: on the left a header, category chips, a search field
 * and a lazy list of channels filtered by the query; on the right the program guide of the
 * highlighted channel. The highlighted channel, the focused panel, the initial-focus flag and the
 * focused program index live in remembered State objects that are handed by reference to
 * handleChannelStep, ChannelListItem and EPGOverlaySection, so all of them read and write the same
 * values. DPAD up/down on the list goes through keyListener into handleChannelStep, which moves
 * the highlight, restores that channel's last focused program, scrolls and refocuses the list.
 * Each change of highlighted id then asks the view model for the channel's guide if it has none,
 * and the collected guide map feeds the right panel. Category selection is owned by the caller and
 * only reported through onSelectCategory.
 */
package com.brivetor.android.presentation.components.livetv.v1

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivetor.android.R
import com.brivetor.android.domain.model.ContentStream
import com.brivetor.android.domain.model.EPGProgram
import com.brivetor.android.presentation.screens.livetv.EPGViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Moves the selection by [step] within [filtered], wrapping around, and scrolls the list to the new channel.
 * Returns false when there is nothing to select.
 */
private fun handleChannelStep(
    filtered: List<ContentStream>,
    currentChannelId: String?,
    lastFocusedPerChannel: MutableMap<String, Int>,
    scope: CoroutineScope,
    selectedChannel: MutableState<ContentStream?>,
    currentSection: MutableState<NavigationSection>,
    hasSetInitialFocus: MutableState<Boolean>,
    focusedItemIndex: MutableState<Int>,
    listState: LazyListState,
    channelsFocusRequester: FocusRequester,
    step: Int,
): Boolean {
    // Returning false here lets the key event go unconsumed, so it can propagate to other
    // handlers.
    if (filtered.isEmpty()) return false
    // The index comes from the highlighted channel first, then from the playing channel, then from
    // a fallback. With filtered = [A, B, C], B highlighted and step +1, currentIdx is 1 and the
    // next index is 2 (C). With neither channel in the list, a down step starts at -1 so that -1 +
    // 1 lands on index 0; an up step starts at 0, and 0 - 1 = -1 is left to floorMod to bring into
    // range.
    val currentIdx = selectedChannel.value?.let { ch ->
        filtered.indexOfFirst { it.id == ch.id }.takeIf { it >= 0 }
    } ?: currentChannelId?.let { id -> filtered.indexOfFirst { it.id == id }.takeIf { it >= 0 } }
        ?: if (step <= 0) 0 else -1
    // floorMod is what keeps the sum inside the list size when stepping past either end.
    val nextIdx = floorMod(currentIdx + step, filtered.size)
    // Extra guard: if the computed index still falls outside the list, nothing changes and the
    // event is not consumed.
    val next = filtered.getOrNull(nextIdx) ?: return false
    selectedChannel.value = next
    // Any step moves focus bookkeeping back to the channel list, even if the guide panel had
    // focus.
    currentSection.value = NavigationSection.CHANNEL_LIST
    // Clearing the flag makes the guide panel treat the new channel as needing its initial focus
    // again, which the panel reports back through onInitialFocusHandled.
    hasSetInitialFocus.value = false
    // Restores the program the user last focused on this channel, recorded by onProgramFocused, or
    // the first program when the channel was never visited.
    focusedItemIndex.value = lastFocusedPerChannel[next.id] ?: 0
    // Both calls run in order inside one coroutine: animateScrollToItem suspends until the
    // animation ends, so focus is requested only once the new row has been scrolled to.
    scope.launch {
        listState.animateScrollToItem(nextIdx)
        channelsFocusRequester.requestFocus()
    }
    return true
}

/**
 * Card content of the V1 channel selector: channel list with category chips and search on the left,
 * EPG overlay of the selected channel on the right.
 */
@Composable
internal fun ColumnScope.ModernChannelSelectorV1Content(
    epgViewModel: EPGViewModel?,
    isVisible: Boolean,
    channels: List<ContentStream>,
    currentChannelId: String?,
    categories: List<String>,
    sortedChannels: List<ContentStream>,
    scope: kotlinx.coroutines.CoroutineScope,
    currentEPGNow: Map<String, EPGProgram>,
    onChannelSelected: (ContentStream) -> Unit,
    onDismiss: () -> Unit,
    context: Context,
    selectedCategory: String?,
    onSelectCategory: (String?) -> Unit
) {
        // Channel highlighted in the list; its programs are shown in the EPG overlay.
        // Starts at the current channel, or the first channel when the current one is not found.
        val selectedChannelState = remember {
            // remember has no keys, so later changes to channels or currentChannelId do not reset
            // the highlight; it is only changed through the shared State afterwards.
            mutableStateOf(
                channels.find { it.id == currentChannelId } ?: channels.firstOrNull()
            )
        }
        // The delegate reads and writes the same State object that is passed to handleChannelStep
        // and ChannelListItem, so a change from either side recomposes this function.
        var selectedChannel by selectedChannelState
        // Falls back to a Hilt-provided instance when the caller passes none; all guide reads and
        // loads below go through this one instance.
        val actualEpgViewModel = epgViewModel ?: hiltViewModel<EPGViewModel>()
        // Map from channel id to guide data; each emission recomposes and re-keys the program list
        // below.
        val epgDataMap by actualEpgViewModel.epgData.collectAsState()
        // Only its isLoading flag is used, turned into hasAttemptedLoad for the guide panel.
        val epgUiState by actualEpgViewModel.uiState.collectAsState()

        // Which panel has focus: channel list or EPG overlay
        val currentSectionState = remember { mutableStateOf(NavigationSection.CHANNEL_LIST) }
        // Same pattern as the highlight: the State object is shared with handleChannelStep and
        // ChannelListItem, and the delegate is for local reads and writes.
        var currentSection by currentSectionState
        val channelsFocusRequester = remember { FocusRequester() }
        val epgFocusRequester = remember { FocusRequester() }

        // Track if initial focus has been set
        val hasSetInitialFocusState = remember { mutableStateOf(false) }
        // Shared with handleChannelStep and ChannelListItem; the guide panel sets it back to true
        // once it has placed its initial focus.
        var hasSetInitialFocus by hasSetInitialFocusState
        // Kept as a bare MutableState rather than a delegate because the object itself is handed
        // to handleChannelStep.
        val focusedItemIndex = remember { mutableStateOf(0) }

        // Remember last focused position per channel
        val lastFocusedPerChannel = remember { mutableMapOf<String, Int>() }
        // Plain mutable maps, like lastFocusedPerChannel above, are not snapshot state, so writes
        // to them never trigger recomposition; they only carry values between callbacks.
        val itemFocusRequesters = remember { mutableMapOf<String, FocusRequester>() }
        // Set to true when playback starts from the guide; nothing in this function sets it back.
        val isChannelLoading = remember { mutableStateOf(false) }

        // Keyed on the id, not the object, so the effect restarts only when a different channel is
        // highlighted. It overlaps with handleChannelStep's own reset, so a highlight set through
        // ChannelListItem gets the same restore.
        LaunchedEffect(selectedChannel?.id) {
            // Restore the last focused program of the newly selected channel and make sure its EPG is loaded
            val channelId = selectedChannel?.id ?: return@LaunchedEffect
            focusedItemIndex.value = lastFocusedPerChannel[channelId] ?: 0
            hasSetInitialFocus = false
            // Reads the map as it was when the effect launched; a load is requested only when the
            // channel has no entry at all, so channels already in the map are not reloaded.
            if (epgDataMap[channelId] == null) {
                actualEpgViewModel.loadEPGForChannel(channelId)
            }
        }

        // Focus is requested on each transition to visible; becoming hidden does nothing.
        LaunchedEffect(isVisible) {
            if (isVisible) {
                channelsFocusRequester.requestFocus()
            }
        }

    // Recomputed when either the guide map or the highlighted id changes, so a guide that arrives
    // after the highlight still appears. Gives an empty list while no entry exists for the
    // channel.
    val selectedChannelEpg = remember(epgDataMap, selectedChannel?.id) {
            epgDataMap[selectedChannel?.id ?: ""]?.programs ?: emptyList()
        }

        // The left and right panels split the width 0.3 to 0.7 through their weights.
        Row(
            modifier = Modifier.fillMaxSize()
        ) {
            // Left panel - Channel list with sticky header & categories
            Box(
                modifier = Modifier
                    .weight(0.3f)
                    .fillMaxHeight()
                    .background(
                        color = PanelBg.copy(alpha = 0.8f),
                        shape = RoundedCornerShape(6.dp)
                    )
                    .padding(16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Holds, from top to bottom, the header, chips, search box and channel list; the
                // list takes whatever height remains.
                Column(
                    modifier = Modifier.fillMaxSize()
                ) {
                    // Header row (Channels title + close)
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Title above a count line.
                        Column {
                            Text(
                                text = stringResource(R.string.channels_title),
                                color = Color(0xFFF0F6FC),
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold
                            )
                            // The count is channels.size, the full list given to this function,
                            // not the filtered or sorted list shown below.
                            Text(
                                text = context.getString(R.string.channels_count, channels.size),
                                color = Color(0xFF8B949E),
                                fontSize = 12.sp
                            )
                        }
                        // Closes through the caller's onDismiss; no local state is reset here.
                        IconButton(
                            onClick = onDismiss,
                            colors = IconButtonDefaults.iconButtonColors(
                                contentColor = Color(0xFF8B949E)
                            )
                        ) { Icon(imageVector = Icons.Default.Close, contentDescription = stringResource(R.string.content_desc_close)) }
                    }

                    Spacer(modifier = Modifier.height(12.dp))

                    // Category chips
                    if (categories.isNotEmpty()) {
                        // Chips scroll horizontally, so any number of categories fits in one row.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .horizontalScroll(rememberScrollState()),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The "all" chip is selected exactly when no category is chosen, and
                            // tapping it reports null to the caller.
                            FilterChip(
                                selected = selectedCategory == null,
                                onClick = { onSelectCategory(null) },
                                label = { Text(stringResource(R.string.channels_all_categories)) },
                                modifier = Modifier.padding(end = 8.dp),
                                shape = RoundedCornerShape(6.dp),
                                colors = FilterChipDefaults.filterChipColors(
                                    containerColor = CardBg,
                                    labelColor = Color.White,
                                    selectedContainerColor = Accent.copy(alpha = 0.25f),
                                    selectedLabelColor = Color.White
                                )
                            )
                            // One chip per entry in categories; a chip shows as selected when its
                            // text equals selectedCategory, so equal entries would light up
                            // together.
                            categories.forEach { cat ->
                                FilterChip(
                                    selected = selectedCategory == cat,
                                    onClick = { onSelectCategory(cat) },
                                    label = { Text(cat) },
                                    modifier = Modifier.padding(end = 8.dp),
                                    shape = RoundedCornerShape(6.dp),
                                    colors = FilterChipDefaults.filterChipColors(
                                        containerColor = CardBg,
                                        labelColor = Color.White,
                                        selectedContainerColor = Accent.copy(alpha = 0.25f),
                                        selectedLabelColor = Color.White
                                    )
                                )
                            }
                        }
                        // Placed inside the if, so the gap exists only when chips are shown.
                        Spacer(modifier = Modifier.height(12.dp))
                    }

                    // Search Box (channel filter)
                    var query by remember { mutableStateOf("") }
                    // Attached to the text field; no code in this function requests focus through
                    // it.
                    val searchFocusRequester = remember { FocusRequester() }
                    // Passed to the text field, but nothing in this function reads its
                    // interactions; focus styling comes from onFocusChanged instead.
                    val searchInteractionSource = remember { MutableInteractionSource() }
                    // Drives the thicker accent border and the background alpha of the search box.
                    var isSearchFocused by remember { mutableStateOf(false) }

                    // Border width, border color and fill all switch on isSearchFocused, giving a
                    // visible focus state for DPAD users.
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp)
                            .border(
                                width = if (isSearchFocused) 2.dp else 1.dp,
                                color = if (isSearchFocused) Accent else Color(0xFF2A2F36),
                                shape = RoundedCornerShape(4.dp)
                            ),
                        shape = RoundedCornerShape(4.dp),
                        color = if (isSearchFocused) CardBg.copy(alpha = 0.95f) else CardBg
                    ) {
                        Box(
                            modifier = Modifier.fillMaxSize().padding(horizontal = 8.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // The query text lives only in this function's remembered state and
                            // feeds the channel filter below.
                            BasicTextField(
                                value = query,
                                onValueChange = { setQuery ->
                                    query = setQuery
                                },
                                singleLine = true,
                                textStyle = MaterialTheme.typography.bodyMedium.copy(
                                    color = Color(0xFFF0F6FC),
                                    textAlign = TextAlign.Start
                                ),
                                modifier = Modifier
                                    .fillMaxSize()
                                    .focusRequester(searchFocusRequester)
                                    .onKeyEvent { keyEvent ->
                                        // DPAD down leaves the search field for the channel list
                                        if (keyEvent.type == KeyEventType.KeyDown && keyEvent.key == Key.DirectionDown) {
                                            channelsFocusRequester.requestFocus()
                                            true
                                        } else {
                                            false
                                        }
                                    }
                                    .onFocusChanged { isSearchFocused = it.isFocused },
                                interactionSource = searchInteractionSource,
                                cursorBrush = SolidColor(Color(0xFFF0F6FC)),
                                decorationBox = { innerTextField ->
                                    Box(
                                        modifier = Modifier.fillMaxSize(),
                                        contentAlignment = Alignment.CenterStart
                                    ) {
                                        // The placeholder is drawn under the inner field only
                                        // while the query is empty; any character hides it.
                                        if (query.isEmpty()) {
                                            Text(
                                                text = stringResource(R.string.search_channel_placeholder),
                                                color = Color(0xFF8B949E),
                                                style = MaterialTheme.typography.bodyMedium
                                            )
                                        }
                                        innerTextField()
                                    }
                                }
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(12.dp))

                    // Filter channels based on query (title or id)
                    val filteredChannels = remember(sortedChannels, query) {
                        // A blank query, including one of spaces only, shows every channel.
                        // Otherwise titles match case-insensitively and ids case-sensitively:
                        // "news" matches the title "World NEWS", but an id matches only with the
                        // same letter case.
                        if (query.isBlank()) sortedChannels else sortedChannels.filter {
                            it.title.contains(query, ignoreCase = true) || it.id.contains(query)
                        }
                    }

                    // Scroll the current channel into view when the list or the current channel changes
                    val listState = rememberLazyListState()
                    // Re-runs when the playing channel or the filtered list changes. The jump is
                    // immediate rather than animated, and nothing scrolls when the playing channel
                    // is filtered out.
                    LaunchedEffect(currentChannelId, filteredChannels) {
                        val currentIndex = filteredChannels.indexOfFirst { it.id == currentChannelId }
                        if (currentIndex >= 0) {
                            listState.scrollToItem(currentIndex)
                        }
                    }

                    // DPAD up/down steps through the filtered channels
                    val keyListener: (KeyEvent) -> Boolean = remember(
                        filteredChannels,
                        currentChannelId,
                        lastFocusedPerChannel,
                        scope,
                        listState
                    ) {
                        { keyEvent ->
                            val step = when {
                                // Key-up events give step 0, which short-circuits below to false,
                                // so only key-down presses move the highlight.
                                keyEvent.type != KeyEventType.KeyDown -> 0
                                keyEvent.key == Key.DirectionUp -> -1
                                keyEvent.key == Key.DirectionDown -> 1
                                else -> 0
                            }
                            // The listener returns true (event consumed) only when a step was
                            // taken and handleChannelStep actually moved the highlight.
                            step != 0 && handleChannelStep(
                                filtered = filteredChannels,
                                currentChannelId = currentChannelId,
                                lastFocusedPerChannel = lastFocusedPerChannel,
                                scope = scope,
                                selectedChannel = selectedChannelState,
                                currentSection = currentSectionState,
                                hasSetInitialFocus = hasSetInitialFocusState,
                                focusedItemIndex = focusedItemIndex,
                                listState = listState,
                                channelsFocusRequester = channelsFocusRequester,
                                step = step,
                            )
                        }
                    }
                    // Key events from the focused list, or from a focused item inside it, reach
                    // onKeyEvent, so up/down is handled here for every row.
                    LazyColumn(
                        modifier = Modifier
                            .weight(1f)
                            .padding(vertical = 4.dp)
                            .focusRequester(channelsFocusRequester)
                            .onKeyEvent { keyEvent ->
                                keyListener(keyEvent)
                            },
                        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        reverseLayout = false,
                        state = listState
                    ) {
                        // Rows are keyed by channel id, so item state follows channels across
                        // filtering. Compose's lazy lists reject duplicate keys, so ids must be
                        // unique within filteredChannels.
                        itemsIndexed(
                            items = filteredChannels,
                            key = { _, channel -> channel.id }
                        ) { index, channel ->
                            ChannelListItem(
                                index = index,
                                channel = channel,
                                sortedChannels = filteredChannels,
                                currentEPGNow = currentEPGNow,
                                currentChannelId = currentChannelId,
                                onChannelSelected = onChannelSelected,
                                selectedChannel = selectedChannelState,
                                currentSection = currentSectionState,
                                isChannelLoading = isChannelLoading,
                                hasSetInitialFocus = hasSetInitialFocusState
                            )
                        }
                    }
                }
            }

            // Right panel - EPG overlay
            Box(
                modifier = Modifier
                    .weight(0.7f)
                    .fillMaxHeight()
                    .padding(12.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The delegate is read again inside the lambdas below, so they act on the channel
                // highlighted when they run, not when they were created.
                if (selectedChannel != null) {
                    // Focus placement inside the panel is driven by hasSetInitialFocus and
                    // focusedItemIndex, both reset whenever the highlight moves. hasAttemptedLoad
                    // is simply the negation of the view model's isLoading flag. onBackToChannels
                    // and onProgramFocused keep currentSection, focusedItemIndex and
                    // lastFocusedPerChannel in step with the panel. onPlayFromProgram ignores
                    // which program was chosen and plays the whole highlighted channel.
                    EPGOverlaySection(
                        channel = selectedChannel!!,
                        epgList = selectedChannelEpg,
                        epgFocusRequester = epgFocusRequester,
                        hasSetInitialFocus = hasSetInitialFocus,
                        focusedItemIndex = focusedItemIndex.value,
                        itemFocusRequesters = itemFocusRequesters,
                        isLoading = isChannelLoading.value,
                        hasAttemptedLoad = !epgUiState.isLoading,
                        isFocused = (currentSection == NavigationSection.EPG_OVERLAY),
                        onBackToChannels = {
                            currentSection = NavigationSection.CHANNEL_LIST
                            channelsFocusRequester.requestFocus()
                        },
                        onInitialFocusHandled = { hasSetInitialFocus = true },
                        onProgramFocused = { index ->
                            focusedItemIndex.value = index
                            selectedChannel?.id?.let { chId ->
                                lastFocusedPerChannel[chId] = index
                            }
                        },
                        onPlayFromProgram = { _ ->
                            isChannelLoading.value = true
                            onChannelSelected(selectedChannel!!)
                            scope.launch {
                                // Dismissal runs in a coroutine on the caller's scope, so it
                                // happens after onChannelSelected has returned and the click
                                // callback has finished.
                                onDismiss()
                            }
                        }
                    )
                } else {
                    // Shown while no channel is highlighted, for example when channels was empty
                    // on first composition, so firstOrNull gave null.
                    Box(
                        modifier = Modifier
                            .fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // Centered hint asking the user to pick a channel.
                        Text(
                            text = stringResource(R.string.channels_select_channel),
                            color = Color(0xFF8B949E),
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
}
