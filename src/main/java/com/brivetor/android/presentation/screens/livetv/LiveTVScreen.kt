/*
 * Provides two live TV entry screens. LiveTVScreen switches between a channel grid and EPGScreen,
 * with both sharing one LiveTVViewModel and one EPGViewModel. It loads channels, then loads the
 * multi-channel guide for whatever list arrives, and draws Loading, Success or Error.
 * LiveTVDirectScreen reads ChannelSwitcherV2ViewModel state, loads guide data for its channels and
 * a preview for the selected channel. It then passes everything to
 * ChannelSelectorV2ScreenColumnContent and runs the returned content inside its Column.
 */
package com.brivetor.android.presentation.screens.livetv

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivetor.android.R
import com.brivetor.android.domain.model.ContentStream
import com.brivetor.android.domain.model.Result
import com.brivetor.android.presentation.components.ErrorMessage
import com.brivetor.android.presentation.components.LoadingIndicator
import com.brivetor.android.presentation.components.livetv.ChannelGrid
import com.brivetor.android.presentation.components.livetv.ChannelGridHeader
import com.brivetor.android.presentation.components.livetv.GridType
import com.brivetor.android.presentation.components.livetv.v2.ChannelPreviewViewModel
import com.brivetor.android.presentation.components.livetv.v2.ChannelSwitcherV2ViewModel
import com.brivetor.android.presentation.theme.background

/**
 * Live TV (route live_tv): the channels by category with their current programme, and the
 * programme guide (EPGScreen) over the same view models.
 */
@Composable
fun LiveTVScreen(
    onChannelClick: (String) -> Unit,
    onBackClick: () -> Unit,
    viewModel: LiveTVViewModel = hiltViewModel(),
    epgViewModel: EPGViewModel = hiltViewModel()
) {
    // Saveable, so an open guide survives configuration changes. The header button sets it and the
    // guide's back action clears it.
    var showGuide by rememberSaveable { mutableStateOf(false) }
    if (showGuide) {
        EPGScreen(
            onNavigateBack = { showGuide = false },
            onChannelClick = onChannelClick,
            onProgramClick = {},
            viewModel = viewModel,
            epgViewModel = epgViewModel
        )
        // While the guide shows, nothing below is composed. When the guide closes, the
        // LaunchedEffect(Unit) below enters composition again, so the channels are requested
        // again.
        return
    }
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val epgData by epgViewModel.epgData.collectAsStateWithLifecycle()
    // The chosen grid layout is saveable and starts as CATEGORIES.
    var gridType by rememberSaveable { mutableStateOf(GridType.CATEGORIES) }

    // Runs once each time this branch enters composition.
    LaunchedEffect(Unit) { viewModel.loadChannels() }
    // Restarts whenever channelsState changes by equality. Loading to Success with three channels
    // requests the guide for those three ids. Loading, an Error or an empty list requests nothing.
    LaunchedEffect(uiState.channelsState) {
        val channels = (uiState.channelsState as? Result.Success)?.data
        if (!channels.isNullOrEmpty()) epgViewModel.loadMultiChannelEPG(channels.map { it.id })
    }

    // A header row with back and guide buttons sits above the state-driven content.
    Column(Modifier.fillMaxSize().background(background)) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBackClick) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.nav_back), tint = Color.White)
            }
            // The weighted spacer pushes the guide button to the far end of the row.
            Spacer(Modifier.weight(1f))
            Button(onClick = { showGuide = true }) { Text(stringResource(R.string.epg_title)) }
        }
        // Each Result case fills the rest of the column in its own way.
        when (val state = uiState.channelsState) {
            is Result.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { LoadingIndicator() }
            is Result.Success -> {
                // The header's count is the size of the loaded list, not of any filtered view.
                ChannelGridHeader(
                    title = stringResource(R.string.live_tv_channels),
                    currentGridType = gridType,
                    onGridTypeChange = { gridType = it },
                    channelCount = state.data.size
                )
                // The guide map is passed in, so the grid can show each channel's current
                // programme once the guide loads.
                ChannelGrid(
                    channels = state.data,
                    onChannelClick = { onChannelClick(it.id) },
                    gridType = gridType,
                    epgData = epgData
                )
            }
            is Result.Error -> ErrorMessage(
                message = state.exception.message ?: stringResource(R.string.epg_error_loading),
                onRetry = { viewModel.retryLoadChannels() }
            )
        }
    }
}

/**
 * The direct channel selector (route live_tv_direct): preview, categories (the last one is
 * remembered by the view model) and the multi-channel guide.
 */
@Composable
fun LiveTVDirectScreen(
    onChannelClick: (String) -> Unit,
    onBack: () -> Unit,
    viewModel: ChannelSwitcherV2ViewModel = hiltViewModel(),
    previewViewModel: ChannelPreviewViewModel = hiltViewModel(),
    epgViewModel: EPGViewModel = hiltViewModel()
) {
    // Kept as a State rather than delegated, because the derivedStateOf below must read
    // uiState.value inside its own block.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val state = uiState.value
    val previewStream by previewViewModel.previewStream.collectAsStateWithLifecycle()
    // Created once while this screen stays in composition and shared with the preview player.
    val drmHelper = remember { epgViewModel.createDrmHelper() }
    // The selected channel starts as null. It is passed down as a MutableState so the child
    // content can change it.
    val selected = remember { mutableStateOf<ContentStream?>(null) }
    val categoryQuery = remember { mutableStateOf("") }
    // Readers of this derived state recompose only when epgData changes, not on every other change
    // to the switcher state.
    val epgDataMap = remember { derivedStateOf { uiState.value.epgData } }
    val categoryListFocus = remember { FocusRequester() }
    val categorySearchFocus = remember { FocusRequester() }
    // Resolved once here: it is both prepended to the category list and passed on as allLabel.
    val allLabel = stringResource(R.string.channels_all_categories)

    // Always enabled, so system back on this screen always calls onBack.
    BackHandler(onBack = onBack)
    // Keyed on the channel list, so guide data is requested again whenever the view model
    // publishes a different list.
    LaunchedEffect(state.channels) {
        if (state.channels.isNotEmpty()) viewModel.loadEPGForChannels(state.channels.map { it.id })
    }
    // Keyed on the id only. Selecting a channel with the same id does not reload the preview, and
    // going back to null loads nothing.
    LaunchedEffect(selected.value?.id) {
        selected.value?.let { previewViewModel.loadPreview(it.id) }
    }

    Column(Modifier.fillMaxSize().background(DarkGradientEnd)) {
        // The call returns a ColumnScope content function, which is invoked at once with this
        // Column's scope. Picking a channel first saves it as the last viewed channel, then
        // navigates.
        ChannelSelectorV2ScreenColumnContent(
            isVisible = true,
            previewChannel = previewStream,
            drmHelper = drmHelper,
            selected = selected,
            localNowProgram = selected.value?.let { state.nowMap[it.id] },
            cats = listOf(allLabel) + state.categories,
            selectedCategory = state.selectedCategory,
            allLabel = allLabel,
            onSelectCategory = { viewModel.selectCategory(it) },
            categoryListFocus = categoryListFocus,
            filteredChannels = state.channels,
            onChannelSelected = { channel ->
                viewModel.saveLastViewedChannel(channel.id)
                onChannelClick(channel.id)
            },
            categoryQuery = categoryQuery,
            epgDataMap = epgDataMap,
            categorySearchFocus = categorySearchFocus
        )(this)
    }
}
