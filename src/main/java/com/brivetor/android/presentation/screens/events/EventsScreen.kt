/*
 * Shows the events list with a header and a choice of grid layout. It reads state from
 * EventsViewModel and asks the view model to load events once when the screen enters composition.
 * The header has a back button, a title, an event count and three chips that pick the grid layout.
 * The body switches on the Result in eventsState to show a loading spinner, a grid of events, or
 * an error with a retry button. The chosen layout lives only in this composable, so changing it
 * never reloads data.
 */
package com.brivetor.android.presentation.screens.events

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivetor.android.R
import com.brivetor.android.domain.model.Result
import com.brivetor.android.presentation.components.ErrorMessage
import com.brivetor.android.presentation.components.LoadingIndicator
import com.brivetor.android.presentation.components.livetv.ChannelGrid
import com.brivetor.android.presentation.components.livetv.GridType

@Composable
fun EventsScreen(
    onEventClick: (String) -> Unit,
    onNavigateBack: () -> Unit,
    viewModel: EventsViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, and each new uiState value
    // recomposes the screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Held with remember rather than rememberSaveable, so the choice survives recomposition but is
    // reset to CATEGORIES when the composition is recreated, for example on a configuration
    // change.
    var currentGridType by remember { mutableStateOf(GridType.CATEGORIES) }
    // Zero for Loading, Error, or a Success whose data is null. A Success holding 12 events gives
    // 12.
    val eventsCountForHeader = (uiState.eventsState as? Result.Success)?.data?.size ?: 0

    // Keyed on Unit, so this runs when the screen enters composition and not on later
    // recompositions. Leaving and returning to the screen calls loadEvents again.
    LaunchedEffect(Unit) {
        viewModel.loadEvents()
    }

    // Fills the whole screen with the dark background, so loading, error and grid states all sit
    // on the same backdrop.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0F0F23)),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            Surface(
                color = Color(0xFF161A24)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        IconButton(
                            onClick = onNavigateBack,
                            colors = IconButtonDefaults.iconButtonColors(
                                contentColor = Color.White
                            )
                        ) {
                            Icon(
                                Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = stringResource(R.string.nav_back)
                            )
                        }
                        Column(
                            verticalArrangement = Arrangement.spacedBy(2.dp)
                        ) {
                            Text(
                                text = stringResource(R.string.nav_eventos),
                                color = Color.White,
                                fontSize = 24.sp,
                                fontWeight = FontWeight.Bold
                            )
                            // The subtitle is hidden whenever the count is zero. During loading,
                            // after an error, or with an empty list, only the title shows.
                            if (eventsCountForHeader > 0) {
                                Text(
                                    text = stringResource(R.string.channels_available, eventsCountForHeader),
                                    color = Color(0xFFB0BEC5),
                                    fontSize = 12.sp
                                )
                            }
                        }
                    }

                    // The three pills act as one single-choice group. Each click writes
                    // currentGridType, and each pill is selected only when it matches that value,
                    // so exactly one is highlighted. Clicking the active pill leaves the value
                    // unchanged.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        ViewPill(
                            text = stringResource(R.string.label_view_categories),
                            selected = currentGridType == GridType.CATEGORIES,
                            onClick = { currentGridType = GridType.CATEGORIES }
                        )
                        ViewPill(
                            text = stringResource(R.string.label_view_compact),
                            selected = currentGridType == GridType.COMPACT,
                            onClick = { currentGridType = GridType.COMPACT }
                        )
                        ViewPill(
                            text = stringResource(R.string.label_view_large),
                            selected = currentGridType == GridType.LARGE,
                            onClick = { currentGridType = GridType.LARGE }
                        )
                    }
                }
            }

            // Exactly one of the three branches renders below the header, chosen by the current
            // Result subtype.
            when (val state = uiState.eventsState) {
                is Result.Loading -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        LoadingIndicator()
                    }
                }
                is Result.Success -> {
                    // The grid receives currentGridType, so switching pills re-lays out the same
                    // data without another load. A click turns the event id into a string with
                    // toString and passes it to onEventClick; the caller decides where to
                    // navigate.
                    ChannelGrid(
                        channels = state.data,
                        onChannelClick = { event ->
                            val endpoint = event.id.toString()
                            onEventClick(endpoint)
                        },
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(top = 12.dp),
                        gridType = currentGridType
                    )
                }
                is Result.Error -> {
                    // If the exception has no message, a fixed Spanish text is shown instead.
                    // Retry calls loadEvents, the same call the initial effect makes.
                    ErrorMessage(
                        message = state.exception.message ?: "Error al cargar eventos",
                        onRetry = { viewModel.loadEvents() }
                    )
                }
            }
        }
    }
}

/**
 * Wraps FilterChip with the screen's dark palette. When selected, the container and the border use
 * the same blue, so the chip reads as one solid block. When unselected, it shows a grey border
 * around a dark container. Both the border and the colors depend on the selected flag, so the
 * caller must pass a value derived from the shared state for the group to stay consistent.
 */
@Composable
private fun ViewPill(
    text: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Text(text) },
        colors = FilterChipDefaults.filterChipColors(
            containerColor = Color(0xFF212633),
            labelColor = Color.White,
            selectedContainerColor = Color(0xFF3B7BEB),
            selectedLabelColor = Color.White
        ),
        border = FilterChipDefaults.filterChipBorder(
            enabled = true,
            selected = selected,
            borderColor = Color(0xFF2A2F3A),
            selectedBorderColor = Color(0xFF3B7BEB)
        )
    )
}
