/*
 * Shows a full-screen program guide for a date the user picks. `LiveTVViewModel` supplies the
 * channel list, and `EPGViewModel` supplies per-channel programs keyed by channel id string. On
 * first composition the screen asks for channels. Once they arrive as a non-empty success, and
 * again whenever `selectedDate` changes, it requests that day's guide for every channel id. Local
 * state holds the clock shown in the top bar and the grid, the picked date, and a selected
 * program/channel pair. That pair opens the info sidebar only while both are non-null, and closing
 * the sidebar clears both.
 */
package com.brivetor.android.presentation.screens.livetv

import android.app.DatePickerDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivetor.android.R
import com.brivetor.android.domain.model.ContentItem
import com.brivetor.android.domain.model.EPGProgram
import com.brivetor.android.domain.model.Result
import com.brivetor.android.presentation.components.ErrorMessage
import com.brivetor.android.presentation.components.LoadingIndicator
import com.brivetor.android.presentation.components.livetv.EPGGrid
import com.brivetor.android.presentation.components.livetv.ProgramInfoCard
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * EPG Screen - Full screen guide with channel list and programming grid
 * Carga TODOS los canales y TODA su programación
 * Incluye DatePicker para navegar por fechas anteriores y futuras
 */
@Composable
fun EPGScreen(
    onNavigateBack: () -> Unit,
    onChannelClick: (String) -> Unit,
    onProgramClick: (EPGProgram) -> Unit,
    viewModel: LiveTVViewModel = hiltViewModel(),
    epgViewModel: EPGViewModel = hiltViewModel()
) {
    // Each of these three reads recomposes the screen when its flow emits, and collection pauses
    // while the lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val epgState by epgViewModel.uiState.collectAsStateWithLifecycle()
    val epgData by epgViewModel.epgData.collectAsStateWithLifecycle()

    // `selectedProgram` and `selectedChannel` work as a pair: the sidebar below renders only when
    // both are non-null.
    var selectedProgram by remember { mutableStateOf<EPGProgram?>(null) }
    var selectedChannel by remember { mutableStateOf<ContentItem?>(null) }
    // `currentTime` is captured once and does not tick; it changes only through the date picker
    // callback or the top bar's `onTimeChange`.
    var currentTime by remember { mutableStateOf(LocalDateTime.now()) }
    // `selectedDate` is a key for both the dialog's `remember` and the EPG-loading effect, so
    // changing it rebuilds the dialog and reloads the guide.
    var selectedDate by remember { mutableStateOf(LocalDate.now()) }

    val context = LocalContext.current

    // DatePickerDialog para seleccionar fecha
    val datePickerDialog = remember(selectedDate) {
        // The dialog is rebuilt whenever `selectedDate` changes, so it always opens on the last
        // picked day. Its month argument is 0-based, so index 0 maps to month 1. `currentTime`
        // becomes the chosen day at the present hour with minutes cleared; for example, picking a
        // day at 14:37 gives 14:00 on that day.
        DatePickerDialog(
            context,
            { _, year, month, dayOfMonth ->
                selectedDate = LocalDate.of(year, month + 1, dayOfMonth)
                // This reads `selectedDate` after the assignment on the previous line, so it uses
                // the newly picked day.
                currentTime = selectedDate.atStartOfDay().withHour(
                    LocalDateTime.now().hour
                )
            },
            selectedDate.year,
            selectedDate.monthValue - 1, // DatePickerDialog usa 0-based months
            selectedDate.dayOfMonth
        )
    }

    // Cargar canales al inicio
    LaunchedEffect(Unit) {
        // Keyed on `Unit`, this runs once while the screen stays in composition; the error
        // branch's retry calls `loadChannels` again.
        viewModel.loadChannels()
    }

    // Cuando se cargan los canales, cargar su EPG con la fecha seleccionada
    LaunchedEffect(uiState.channelsState, selectedDate) {
        // This effect reruns when either the channel result or the date changes, so a successful
        // retry or a new date both trigger a fresh guide load.
        val channelsResult = uiState.channelsState
        // Loading, Error and an empty list all skip the load, so no guide request is made without
        // at least one channel id.
        if (channelsResult is Result.Success && channelsResult.data.isNotEmpty()) {
            val channels = channelsResult.data
            // `ISO_LOCAL_DATE` produces a zero-padded year-month-day string, which is passed
            // together with every channel id converted to a string.
            val dateStr = selectedDate.format(DateTimeFormatter.ISO_LOCAL_DATE)
            epgViewModel.loadMultiChannelEPG(
                channels.map { it.id.toString() },
                dateStr
            )
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0F0F23)),
        contentAlignment = Alignment.TopStart
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Top bar con hora actual y selector de fecha
            EPGTopBar(
                currentTime = currentTime,
                onNavigateBack = onNavigateBack,
                onTimeChange = { newTime ->
                    currentTime = newTime
                },
                onDatePickerClick = {
                    datePickerDialog.show()
                }
            )

            // Only the channel result picks the branch; guide data that is still loading does not
            // block the grid from showing.
            when (val channelsResult = uiState.channelsState) {
                is Result.Loading -> {
                    Box(
                        modifier = Modifier
                            .fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        LoadingIndicator()
                    }
                }
                is Result.Success -> {
                    val channels = channelsResult.data

                    // With no channels, the effect above never requests a guide, so this empty
                    // state is final until the channel result changes.
                    if (channels.isEmpty()) {
                        EmptyEPGState()
                    } else {
                        // Obtener programas del estado de EPG
                        val globalEpgData = epgData
                        // This reduces each channel's guide entry to its program list, keyed by
                        // the same id string. It is rebuilt only when the `epgData` map instance
                        // changes.
                        val epgPrograms = remember(globalEpgData) {
                            globalEpgData.mapValues { it.value.programs }
                        }

                        Row(modifier = Modifier.fillMaxSize()) {
                            // Grid principal del EPG
                            EPGGrid(
                                channels = channels,
                                epgData = epgPrograms,
                                currentTime = currentTime,
                                onProgramClick = { program ->
                                    selectedProgram = program
                                    // Encontrar el canal correspondiente
                                    val channelWithProgram = channels.find {
                                        // This picks the first channel, in list order, whose
                                        // loaded programs contain the clicked program's id. If
                                        // none matches, `selectedChannel` becomes null and the
                                        // sidebar stays hidden.
                                        epgData[it.id.toString()]?.programs?.any { p -> p.id == program.id } == true
                                    }
                                    selectedChannel = channelWithProgram
                                },
                                onChannelClick = { channel ->
                                    selectedChannel = channel
                                    // Navegar al canal completo
                                    onChannelClick(channel.id.toString())
                                },
                                modifier = Modifier.weight(1f)
                            )

                            // Sidebar con información del programa seleccionado
                            selectedProgram?.let { program ->
                                selectedChannel?.let { channel ->
                                    val programsList = globalEpgData[channel.id.toString()]?.programs ?: emptyList()
                                    // The "next" program is simply the following element in list
                                    // order; no sorting by start time happens here.
                                    val currentIndex = programsList.indexOfFirst { it.id == program.id }
                                    // If the program is not found (index -1) or is the last one,
                                    // there is no next program. For example, with 3 programs,
                                    // index 0 gives element 1 and index 2 gives null.
                                    val nextProgram = if (currentIndex >= 0 && currentIndex < programsList.size - 1) {
                                        programsList[currentIndex + 1]
                                    } else null

                                    // The sidebar takes a fixed 400 dp while the grid's weight
                                    // gives it all remaining width.
                                    ProgramInfoSidebar(
                                        channel = channel,
                                        program = program,
                                        nextProgram = nextProgram,
                                        onWatchNow = { onChannelClick(channel.id.toString()) },
                                        onClose = { selectedProgram = null; selectedChannel = null },
                                        modifier = Modifier.width(400.dp)
                                    )
                                }
                            }
                        }
                    }
                }
                is Result.Error -> {
                    // The exception message is used when present, otherwise a localized fallback.
                    // Retry reloads channels, and success then reruns the guide-loading effect.
                    ErrorMessage(
                        message = channelsResult.exception.message ?: stringResource(R.string.epg_error_loading),
                        onRetry = { viewModel.loadChannels() }
                    )
                }
            }
        }
    }
}

/**
 * Top bar with a back button and the title on the left, and on the right the time and date from
 * `currentTime` plus a button that opens the date picker.
 */
@Composable
private fun EPGTopBar(
    currentTime: LocalDateTime,
    onNavigateBack: () -> Unit,
    onTimeChange: (LocalDateTime) -> Unit,
    onDatePickerClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF1A1A2E))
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
                // The back action is drawn as a text arrow glyph rather than an icon.
                Text("←", fontSize = 24.sp)
            }

            Text(
                text = stringResource(R.string.epg_title),
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
        }

        // Selector de fecha y navegación
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icono de reloj + hora actual
            Icon(
                imageVector = Icons.Default.Schedule,
                contentDescription = null,
                tint = Color(0xFF4285F4),
                modifier = Modifier.size(20.dp)
            )
            
            // The time uses 24-hour `HH:mm`. The date on the next `Text` also comes from
            // `currentTime`, so both follow the picker through the callback that updates
            // `currentTime`.
            Text(
                text = currentTime.format(DateTimeFormatter.ofPattern("HH:mm")),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            
            // Separador con fecha
            Text(
                text = currentTime.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")),
                color = Color(0xFFB0BEC5),
                fontSize = 14.sp
            )

            // Botón para seleccionar fecha
            IconButton(
                onClick = onDatePickerClick,
                colors = IconButtonDefaults.iconButtonColors(
                    contentColor = Color(0xFF4285F4)
                )
            ) {
                // This is the only control here with a non-null content description; the
                // decorative clock icon has none.
                Icon(
                    imageVector = Icons.Default.DateRange,
                    contentDescription = "Seleccionar fecha",
                    modifier = Modifier.size(20.dp)
                )
            }
        }
    }
}

/**
 * Full-height side panel: a right-aligned close button, then `ProgramInfoCard` with its watch
 * button enabled, which receives the current and following program.
 */
@Composable
private fun ProgramInfoSidebar(
    channel: ContentItem,
    program: EPGProgram,
    nextProgram: EPGProgram?,
    onWatchNow: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxHeight()
            .background(Color(0xFF16213E))
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Close button
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // `onClose` is where the caller clears the selection, which removes this panel.
            IconButton(
                onClick = onClose,
                colors = IconButtonDefaults.iconButtonColors(
                    contentColor = Color.White
                )
            ) {
                Text("✕", fontSize = 20.sp)
            }
        }

        // Program info card
        ProgramInfoCard(
            channel = channel,
            program = program,
            nextProgram = nextProgram,
            onWatchNow = onWatchNow,
            showWatchButton = true
        )

        // This weighted spacer takes the leftover height below the card.
        Spacer(modifier = Modifier.weight(1f))

    }
}

/**
 * Centered placeholder shown when the channel list loaded successfully but is empty.
 */
@Composable
private fun EmptyEPGState() {
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = Icons.Default.Schedule,
                contentDescription = null,
                tint = Color(0xFFB0BEC5),
                modifier = Modifier.size(64.dp)
            )
            // These two texts come from string resources, so the wording is set per locale outside
            // this file.
            Text(
                text = stringResource(R.string.channels_no_programming),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = stringResource(R.string.epg_auto_update),
                color = Color(0xFFB0BEC5),
                fontSize = 14.sp
            )
        }
    }
}
