/*
 * Renders a TV guide grid: a header of 24 hourly slots starting at the hour of currentTime, one
 * row per channel with programs matched to those slots, and a drawn line marking currentTime.
 * EPGGrid builds the slot list and one shared horizontal LazyListState, and hands both to
 * EPGTimeHeader and to every EPGChannelRow. Each channel row keeps its own list state and syncs it
 * with the shared one in both directions through snapshotFlow, so scrolling a row also moves the
 * header and the other rows. Each program cell gets its program from findProgramForTime, which
 * uses parseProgramTime to read a program's start and end strings against the slot's date. The
 * canvas reads the shared state's scroll position to place the current-time line.
 */
package com.brivetor.android.presentation.components.livetv

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivetor.android.domain.model.ContentItem
import com.brivetor.android.domain.model.EPGProgram
import com.brivetor.android.presentation.components.livetv.v2.readableProgramTimeRange
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * EPG (Electronic Program Guide) Grid Component
 * 
 * Features:
 * - TV guide style layout with channels and hourly time slots
 * - Timeline axis with hourly labels
 * - Horizontal scrolling for time navigation
 * - Focusable program cells for remote navigation
 * - Current time indicator
 * - Dark theme with accent colors
 */
@Composable
fun EPGGrid(
    channels: List<ContentItem>,
    epgData: Map<String, List<EPGProgram>>,
    currentTime: LocalDateTime = LocalDateTime.now(),
    onProgramClick: (EPGProgram) -> Unit,
    onChannelClick: (ContentItem) -> Unit,
    onProgramSelected: (EPGProgram, ContentItem) -> Unit = { _, _ -> },
    modifier: Modifier = Modifier
) {
    // TV Guide constants
    val accent = Color(0xFF58A6FF)
    val bg = Color(0xFF0F0F23)
    // Equals the header row's height: a 40 dp time slot plus 8 dp padding above and below gives 56
    // dp, so the time line starts just under the labels.
    val headerHeight = 56.dp
    // Must stay equal to the 120.dp literals used for the header spacer and EPGChannelInfo, or the
    // time line drifts off the program columns.
    val channelColWidth = 120.dp
    // Must stay equal to the 120.dp width of EPGTimeSlot and EPGProgramSlot, since the canvas
    // turns minutes into pixels with it.
    val hourWidth = 120.dp // Width per hour
    
    // Generate 24-hour time slots starting from current hour
    val timeSlots = remember(currentTime) { 
        // Recomputed only when currentTime changes; a currentTime of 14:37 gives slots 14:00
        // through 13:00 of the next day.
        generateTimeSlots(currentTime)
    }
    
    // Scrolling states
    val verticalScrollState = rememberLazyListState()
    // The header's LazyRow gets this state and every channel row follows it, and the canvas reads
    // its scroll position to place the time line.
    val horizontalScrollState = rememberLazyListState()
    // Read during composition, because the Canvas draw block below needs it to turn dp into
    // pixels.
    val density = LocalDensity.current
    
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(bg)
    ) {
        // Main content
        Column(modifier = Modifier.fillMaxSize()) {
            // Timeline header
            EPGTimeHeader(
                timeSlots = timeSlots,
                currentTime = currentTime,
                listState = horizontalScrollState
            )
            
            // Channel rows
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = verticalScrollState,
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // Programs are looked up by channel.id; a channel with no entry gets an empty
                // list, so all of its cells render empty.
                items(channels) { channel ->
                    EPGChannelRow(
                        channel = channel,
                        programs = epgData[channel.id] ?: emptyList(),
                        timeSlots = timeSlots,
                        currentTime = currentTime,
                        onProgramClick = onProgramClick,
                        onChannelClick = onChannelClick,
                        horizontalScrollState = horizontalScrollState
                    )
                }
            }
        }
        
        // Current time indicator
        Canvas(
            modifier = Modifier.fillMaxSize()
        ) {
            // With a density of 2.5, the 120 dp hour width becomes 300 px.
            val hourPx = with(density) { hourWidth.toPx() }
            val headerPx = with(density) { headerHeight.toPx() }
            val channelColPx = with(density) { channelColWidth.toPx() }
            
            // Calculate current time position
            val gridStart = timeSlots.firstOrNull() ?: return@Canvas
            // toMinutes truncates, so gridStart 14:00 and currentTime 14:37:50 give 37 minutes.
            val minutesFromStart = Duration.between(gridStart, currentTime).toMinutes().toFloat()
            // Continuing the example, 37 / 60 * 300 px gives about 185 px from the first slot's
            // left edge.
            val currentTimeX = (minutesFromStart / 60f) * hourPx
            
            // Adjust for horizontal scroll
            val scrollOffset = (horizontalScrollState.firstVisibleItemIndex * hourPx) + 
                horizontalScrollState.firstVisibleItemScrollOffset
            // The scroll offset counts each scrolled-past item as one full hourPx; with index 1,
            // offset 20 and 300 px hours that is 320 px, so a 300 px channel column gives 300 +
            // 185 - 320 = 165 px.
            val adjustedCurrentTimeX = channelColPx + currentTimeX - scrollOffset
            
            // Only draw if visible
            if (adjustedCurrentTimeX >= 0 && adjustedCurrentTimeX <= size.width) {
                // Starts at headerPx so the line runs only over the channel rows, not over the
                // time labels.
                drawLine(
                    color = accent,
                    start = Offset(adjustedCurrentTimeX, headerPx),
                    end = Offset(adjustedCurrentTimeX, size.height),
                    strokeWidth = 2f
                )
            }
        }
    }
}

/**
 * Timeline header showing 24-hour time labels
 */
@Composable
private fun EPGTimeHeader(
    timeSlots: List<LocalDateTime>,
    currentTime: LocalDateTime,
    listState: LazyListState
) {
    // The empty 120 dp Box below lines the time labels up with the program columns, which sit to
    // the right of each channel's info card.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF1A1A2E))
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Channel column header space
        Box(
            modifier = Modifier.width(120.dp)
        )
        
        // Timeline header
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            horizontalArrangement = Arrangement.spacedBy(1.dp)
        ) {
            // Of 24 slots that start at currentTime's hour, only the first shares that hour; the
            // dayOfYear check keeps a same-hour slot on another day unmarked.
            items(timeSlots) { time ->
                EPGTimeSlot(
                    time = time,
                    isCurrentTime = time.hour == currentTime.hour && 
                                    time.dayOfYear == currentTime.dayOfYear
                )
            }
        }
    }
}

/**
 * Individual time slot in header
 */
@Composable
private fun EPGTimeSlot(
    time: LocalDateTime,
    isCurrentTime: Boolean,
    modifier: Modifier = Modifier
) {
    // The 120 dp width must match hourWidth in EPGGrid and the program cell width, or header and
    // rows fall out of step.
    Box(
        modifier = modifier
            .width(120.dp)
            .height(40.dp)
            .background(
                if (isCurrentTime) Color(0xFF4285F4) else Color.Transparent
            )
            .padding(8.dp),
        contentAlignment = Alignment.Center
    ) {
        // HH gives a 24-hour clock, so 15:00 renders as "15:00" rather than "03:00".
        Text(
            text = time.format(DateTimeFormatter.ofPattern("HH:mm")),
            color = if (isCurrentTime) Color.White else Color(0xFFB0BEC5),
            fontSize = 12.sp,
            fontWeight = if (isCurrentTime) FontWeight.Bold else FontWeight.Normal
        )
    }
}

/**
 * Channel row with programs
 */
@Composable
private fun EPGChannelRow(
    channel: ContentItem,
    programs: List<EPGProgram>,
    timeSlots: List<LocalDateTime>,
    currentTime: LocalDateTime,
    onProgramClick: (EPGProgram) -> Unit,
    onChannelClick: (ContentItem) -> Unit,
    horizontalScrollState: LazyListState
) {
    // Each row keeps its own list state that follows the shared one; a row that scrolls itself
    // passes its position back so the header and other rows follow.
    val rowScrollState = rememberLazyListState()
    // Copies the shared position into this row, but not while this row is itself scrolling, so a
    // user drag on the row is not interrupted; the inequality check avoids calling scrollToItem
    // when the positions already match.
    LaunchedEffect(rowScrollState, horizontalScrollState) {
        snapshotFlow { horizontalScrollState.firstVisibleItemIndex to horizontalScrollState.firstVisibleItemScrollOffset }
            .collect { (index, offset) ->
                if (!rowScrollState.isScrollInProgress &&
                    (rowScrollState.firstVisibleItemIndex != index || rowScrollState.firstVisibleItemScrollOffset != offset)
                ) rowScrollState.scrollToItem(index, offset)
            }
    }
    // Copies this row's position into the shared state only while this row reports a scroll in
    // progress, so the header and every other row follow a drag started here.
    LaunchedEffect(rowScrollState, horizontalScrollState) {
        snapshotFlow { rowScrollState.firstVisibleItemIndex to rowScrollState.firstVisibleItemScrollOffset }
            .collect { (index, offset) ->
                if (rowScrollState.isScrollInProgress &&
                    (horizontalScrollState.firstVisibleItemIndex != index || horizontalScrollState.firstVisibleItemScrollOffset != offset)
                ) horizontalScrollState.scrollToItem(index, offset)
            }
    }
    // Program cells use fillMaxHeight, so this 60 dp height sets the height of every cell in the
    // row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Channel info column
        EPGChannelInfo(
            channel = channel,
            onClick = { onChannelClick(channel) },
            modifier = Modifier.width(120.dp)
        )
        
        // Programs timeline
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = rowScrollState,
            horizontalArrangement = Arrangement.spacedBy(1.dp)
        ) {
            // The program is looked up once for display and again inside onClick, both against the
            // same programs list. isCurrentTime checks only the hour, which within a 24-hour span
            // matches only the first slot.
            items(timeSlots) { timeSlot ->
                EPGProgramSlot(
                    program = findProgramForTime(programs, timeSlot),
                    timeSlot = timeSlot,
                    isCurrentTime = timeSlot.hour == currentTime.hour,
                    onClick = { 
                        findProgramForTime(programs, timeSlot)?.let { onProgramClick(it) }
                    }
                )
            }
        }
    }
}

/**
 * Channel info section
 */
@Composable
private fun EPGChannelInfo(
    channel: ContentItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Tracks focus for this card alone and switches its container color between the focused blue
    // and the dark default.
    var isFocused by remember { mutableStateOf(false) }
    
    Card(
        onClick = onClick,
        modifier = modifier
            .fillMaxHeight()
            .onFocusChanged { isFocused = it.isFocused },
        shape = RoundedCornerShape(2.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (isFocused) Color(0xFF1976D2) else Color(0xFF1A1A1A)
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Channel logo placeholder
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .background(Color(0xFF1976D2), RoundedCornerShape(2.dp)),
                contentAlignment = Alignment.Center
            ) {
                // Takes at most two characters, so "news" shows "NE" and a one-letter title shows
                // one letter.
                Text(
                    text = channel.title.take(2).uppercase(),
                    color = Color.White,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            
            // Channel name
            Text(
                text = channel.title,
                modifier = Modifier.weight(1f),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * Program slot in timeline
 */
@Composable
private fun EPGProgramSlot(
    program: EPGProgram?,
    timeSlot: LocalDateTime,
    isCurrentTime: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    var isFocused by remember { mutableStateOf(false) }
    
    // Order sets priority: a live program stays red even in the current hour, and the current-hour
    // tint wins over the focus tint.
    val backgroundColor = when {
        program?.isLive ?: false -> Color(0xFFE53E3E) // Red for live
        isCurrentTime -> Color(0xFF1976D2).copy(alpha = 0.3f) // Blue for current hour
        isFocused -> Color(0xFF1976D2).copy(alpha = 0.6f)
        program != null -> Color(0xFF1A1A1A)
        else -> Color(0xFF0A0A0A)
    }
    
    // Focus is always shown by this border, even when the background stays red or tinted for the
    // current hour.
    val borderWidth = if (isFocused) 3.dp else 0.dp
    
    Card(
        onClick = onClick,
        modifier = modifier
            .width(120.dp)
            .fillMaxHeight()
            .onFocusChanged { isFocused = it.isFocused }
            .border(borderWidth, Color(0xFF1976D2), RoundedCornerShape(2.dp)),
        shape = RoundedCornerShape(2.dp),
        colors = CardDefaults.cardColors(
            containerColor = backgroundColor
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(4.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // A slot with no program is still a clickable card; its onClick finds nothing and does
            // not call onProgramClick.
            if (program != null) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Program title
                    Text(
                        text = program.title,
                        color = Color.White,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    
                    // Time or live indicator
                    if (program.isLive) {
                        // A live program shows the live text resource in place of its time range.
                        Text(
                            text = stringResource(com.brivetor.android.R.string.live_indicator),
                            color = Color.White,
                            fontSize = 8.sp,
                            fontWeight = FontWeight.Bold
                        )
                    } else {
                        Text(
                            text = readableProgramTimeRange(program),
                            color = Color(0xFFB0BEC5),
                            fontSize = 8.sp
                        )
                    }
                }
            }
        }
    }
}

// Helper functions

private fun generateTimeSlots(startTime: LocalDateTime): List<LocalDateTime> {
    // Always returns exactly 24 entries, one hour apart.
    val slots = mutableListOf<LocalDateTime>()
    // Drops minutes, seconds and nanos, so 14:37:12.5 becomes 14:00:00.
    var current = startTime.withMinute(0).withSecond(0).withNano(0)
    
    // Generate 24 hours starting from current hour
    repeat(24) {
        slots.add(current)
        // plusHours moves the date forward at midnight, so the slot after 23:00 is 00:00 of the
        // next day.
        current = current.plusHours(1)
    }
    
    return slots
}

private fun findProgramForTime(
    programs: List<EPGProgram>,
    timeSlot: LocalDateTime
): EPGProgram? {
    // An empty list leaves every slot in the row empty.
    if (programs.isEmpty()) return null

    // Programs are checked in list order, so when two overlap a slot the earlier one in the list
    // wins.
    for (program in programs) {
        // The slot is passed so that times without a date are placed on the slot's own date.
        val start = parseProgramTime(program.startTime, timeSlot)
        val end = parseProgramTime(program.endTime, timeSlot)
        // A program whose start or end cannot be parsed is skipped and cannot fill any slot.
        if (start == null || end == null) continue
        // Start is inclusive and end exclusive, so a 20:00 slot matches 20:00–21:00 but not
        // 19:00–20:00. Only the slot's on-the-hour instant is tested, so a 20:15–20:45 program
        // matches no slot.
        // An end before the start means the program runs past midnight, so the slot matches from
        // the start onward or before the end.
        val fromStart = !timeSlot.isBefore(start)
        val beforeEnd = timeSlot.isBefore(end)
        // For HH:mm values of 23:00 and 01:00 on the same slot date, end is before start; the
        // 00:00 slot then has fromStart false and beforeEnd true, so it matches.
        if (if (end.isBefore(start)) fromStart || beforeEnd else fromStart && beforeEnd) {
            return program
        }
    }
    return null
}

/**
 * Tries three formats in turn and returns the first that parses, or null if none does.
 */
private fun parseProgramTime(raw: String, fallbackDate: LocalDateTime): LocalDateTime? {
    // 1) Try ISO local date-time
    runCatching { LocalDateTime.parse(raw) }.onSuccess { return it }

    // 2) Try ISO instant
    val instant = runCatching { Instant.parse(raw) }.getOrNull()
    // An instant has no local date or time, so it is converted using the device's default zone.
    if (instant != null) {
        return runCatching { LocalDateTime.ofInstant(instant, ZoneId.systemDefault()) }.getOrNull()
    }

    // 3) Try HH:mm (local time) using the slot date
    runCatching {
        // Keeps the first five characters, so "20:30:00" reads as 20:30; a string shorter than
        // five characters throws inside runCatching and falls through to null.
        val t = LocalTime.parse(raw.substring(0, 5))
        // The return leaves parseProgramTime itself, since runCatching is inline; the date always
        // comes from the slot, which is why findProgramForTime must handle an end before the
        // start.
        return fallbackDate
            .withHour(t.hour)
            .withMinute(t.minute)
            .withSecond(0)
            .withNano(0)
    }

    // Reached only when none of the three formats parsed.
    return null
}
