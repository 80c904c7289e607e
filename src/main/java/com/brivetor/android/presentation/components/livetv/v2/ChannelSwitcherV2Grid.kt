/*
 * Draws a TV programme guide: a fixed channel column, an hour header, one horizontally scrollable
 * programme track per channel and a vertical line marking the current time. ChannelSwitcherV2Grid
 * builds hour slots from currentTime. Each ChannelRow turns its channel's EPG programs into
 * Program and Gap blocks whose widths are proportional to minutes, so every track matches the
 * header's length. The header and all tracks share one ScrollState, so they scroll horizontally
 * together, and the Canvas overlay reads the same offset to place the now-line. Program time
 * strings go through parseProgramTime, and programs it cannot parse are dropped from the tracks.
 */
package com.brivetor.android.presentation.components.livetv.v2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brivetor.android.domain.model.ContentStream
import com.brivetor.android.domain.model.EPGData
import com.brivetor.android.domain.model.EPGProgram

import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

import timber.log.Timber

/**
 * Background for the grid and header, and for channel cards that are not focused.
 */
private val DarkGradientEnd = Color(0xFF020617)

@Composable
fun ChannelSwitcherV2Grid(
    channels: List<ContentStream>,
    epgData: Map<String, EPGData>,
    currentTime: LocalDateTime = LocalDateTime.now(),
    slotHours: Int = 6,
    channelColumnWidth: Dp = 120.dp,
    hourWidth: Dp = 120.dp,
    onProgramClick: (EPGProgram) -> Unit = {},
    onChannelClick: (ContentStream) -> Unit = {},
    onChannelFocused: (ContentStream) -> Unit = {},
    modifier: Modifier = Modifier
) {
    val primaryColor = MaterialTheme.colorScheme.primary
    val backgroundColor = MaterialTheme.colorScheme.background
    val sidebarColor = MaterialTheme.colorScheme.surface
    val textColor = MaterialTheme.colorScheme.onSurface


    val headerHeight = 48.dp
    // Slots start at currentTime truncated to the hour. For example, 14:37 with slotHours 6 gives
    // 14:00 through 19:00. Rows compare this list by equality as a remember key, so a new
    // currentTime within the same hour does not rebuild their timelines.
    val timeSlots = remember(currentTime, slotHours) { generateTimeSlots(currentTime, slotHours) }
    val channelListState = rememberLazyListState()
    // One scroll state shared by the header and every channel row, so horizontal scrolling moves
    // them as a unit and the now-line can follow it.
    val horizontalScrollState = rememberScrollState()

    Box(modifier = modifier
        .fillMaxSize()
        .background(DarkGradientEnd)) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Time Header Row
            Row(Modifier.fillMaxWidth().height(headerHeight).background(DarkGradientEnd)) {
                // Space above the channel column
                Box(modifier = Modifier.width(channelColumnWidth))
                // The header scrolls with the same state as the tracks. Each slot is hourWidth
                // wide, which keeps header hours aligned with minute-proportional program widths.
                Row(
                    modifier = Modifier.fillMaxWidth().horizontalScroll(horizontalScrollState).background(DarkGradientEnd),
                ) {
                    timeSlots.forEach { slot -> TimeHeaderSlot(slot, hourWidth) }
                }
            }

            LazyColumn(state = channelListState, modifier = Modifier.fillMaxSize()) {
                items(channels) { channel ->
                    val programs = epgData[channel.id]?.programs.orEmpty()
                    ChannelRow(
                        channel = channel,
                        programs = programs,
                        timeSlots = timeSlots,
                        hourWidth = hourWidth,
                        channelColumnWidth = channelColumnWidth,
                        currentTime = currentTime,
                        scrollState = horizontalScrollState,
                        onProgramClick = onProgramClick,
                        onChannelClick = { onChannelClick(channel) },
                        onChannelFocused = { onChannelFocused(channel) }
                    )
                }
            }
        }

        // Overlay for Current Time Indicator
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The Canvas is drawn over the Column and spans the header too. The line therefore
            // starts at headerHeightPx so it covers only the tracks.
            val hourWidthPx = hourWidth.toPx()
            val headerHeightPx = headerHeight.toPx()
            val channelColPx = channelColumnWidth.toPx()
            
            // With no slots, for example slotHours 0, no line is drawn.
            val startTime = timeSlots.firstOrNull() ?: return@Canvas
            val diffMinutes = Duration.between(startTime, currentTime).toMinutes()
            // The offset is measured from the first hour slot. With currentTime 14:37, a first
            // slot of 14:00 and hourWidth 120dp, that is 37/60 × 120dp ≈ 74dp into the track.
            val indicatorNowPx = (diffMinutes / 60f) * hourWidthPx
            
            // Only draw if the 'now' time is within the visible timeline
            val targetX = channelColPx + indicatorNowPx - horizontalScrollState.value.toFloat()
            // targetX adds the channel column width and subtracts the shared scroll offset. The
            // scroll value is read during drawing, so the line redraws as the rows scroll, and it
            // disappears once scrolled out of the canvas bounds.
            if (targetX >= 0 && targetX <= size.width) {
                drawLine(
                    color = primaryColor,
                    start = Offset(targetX, headerHeightPx),
                    end = Offset(targetX, size.height),
                    strokeWidth = 2f
                )
            }
        }
    }
}

@Composable
private fun TimeHeaderSlot(slot: LocalDateTime, width: Dp) {
    Box(
        modifier = Modifier
            .width(width)
            .fillMaxHeight()
            .drawBehind {
                // A faint 1dp line at each slot's left edge separates the hours.
                drawLine(
                    color = Color.White.copy(alpha = 0.05f),
                    start = Offset(0f, 0f),
                    end = Offset(0f, size.height),
                    strokeWidth = 1.dp.toPx()
                )
            },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = slot.format(DateTimeFormatter.ofPattern("HH:mm")),
            color = Color(0xFF94A3B8),
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Internal model to handle time-intersecting blocks 
 */
private sealed class TimelineItem {
    /**
     * durationMinutes is the clipped length actually drawn inside the window, not the program's
     * full length.
     */
    data class Program(val program: EPGProgram, val durationMinutes: Int) : TimelineItem()
    /**
     * An empty stretch of the timeline. startTime is where the gap begins.
     */
    data class Gap(val durationMinutes: Int, val startTime: LocalDateTime) : TimelineItem()
}

@Composable
private fun ChannelRow(
    channel: ContentStream,
    programs: List<EPGProgram>,
    timeSlots: List<LocalDateTime>,
    hourWidth: Dp,
    channelColumnWidth: Dp,
    currentTime: LocalDateTime,
    scrollState: ScrollState,
    onProgramClick: (EPGProgram) -> Unit,
    onChannelClick: () -> Unit,
    onChannelFocused: () -> Unit
) {
    val density = LocalDensity.current
    val pixelsPerMinute = with(density) { (hourWidth / 60f).toPx() }

    // Build timeline entries: programs clipped to the visible window,
    // with gaps filling the time between them.
    val displayItems = remember(programs, timeSlots) {
        // Window bounds, for slots 14:00 to 19:00: start 14:00, end 20:00, because the last slot
        // covers a full hour.
        if (timeSlots.isEmpty()) emptyList<TimelineItem>()
        else {
            val timeWindowStart = timeSlots.first()
            val windowEnd = timeSlots.last().plusHours(1)

            
            val list = mutableListOf<TimelineItem>()
            // Cursor marking the furthest time already covered by an emitted block. Each new block
            // begins at or after it, so blocks never overlap and the row's total width never
            // exceeds the window.
            var lastTimelinePoint = timeWindowStart
            
            Timber.d("EPG Grid ChannelRow: timeWindow $timeWindowStart - $windowEnd, incoming programs: ${programs.size}")

            // Only pick programs that actually intersect with our window
            val relevantPrograms = programs.filter { prog ->
                val s = parseProgramTime(prog.startTime) ?: return@filter false
                // A program is kept if it overlaps the half-open window at all. A program ending
                // exactly at the window start, or starting exactly at its end, is excluded.
                // Programs with unparsable start or end times are dropped here.
                val e = parseProgramTime(prog.endTime) ?: return@filter false
                val result = e.isAfter(timeWindowStart) && s.isBefore(windowEnd)
                // Per-program log lines are written only for channels with at most ten programs,
                // which keeps log output bounded for long schedules.
                if (result == false && programs.size <= 10) {
                    Timber.d("EPG Grid: Program '${prog.title}' $s-$e filtered OUT (window: $timeWindowStart-$windowEnd)")
                }
                result
            }.sortedBy { parseProgramTime(it.startTime) }
            
            Timber.d("EPG Grid ChannelRow: relevantPrograms after filter: ${relevantPrograms.size}")


            
            // Worked trace for window 14:00 to 20:00 with programs 13:30–14:30, 14:30–15:15 and
            // 15:45–21:00. They yield a 30-minute program, a 45-minute program, a 30-minute gap
            // starting at 15:15, and a 255-minute program clipped at 20:00. Together these are 360
            // minutes, which equals the six header hours.
            for (prog in relevantPrograms) {
                val start = parseProgramTime(prog.startTime) ?: continue
                val end = parseProgramTime(prog.endTime) ?: continue

                
                // A gap is emitted only when a program starts strictly after the cursor. Programs
                // that touch or overlap the previous block get none.
                if (start.isAfter(lastTimelinePoint)) {
                    val gapDuration = Duration.between(lastTimelinePoint, start).toMinutes()
                    if (gapDuration > 0) {
                        list.add(TimelineItem.Gap(gapDuration.toInt(), lastTimelinePoint))
                    }
                }
                // The cursor only moves forward. A program starting before it, whether before the
                // window or inside an earlier program, is trimmed at its front.
                lastTimelinePoint = if (start.isAfter(lastTimelinePoint)) start else lastTimelinePoint

                // Clip the program so it starts no earlier than the window start or the furthest end drawn so far
                val effectiveStart = lastTimelinePoint
                
                // Ensure we don't draw past the visible time window
                val effectiveEnd = if (end.isAfter(windowEnd)) windowEnd else end
                
                // If a program ends before the cursor, for example because it lies entirely inside
                // an earlier one, this is zero or negative. The check below then drops it.
                val duration = Duration.between(effectiveStart, effectiveEnd).toMinutes()



                
                if (duration > 0) {
                    list.add(TimelineItem.Program(prog, duration.toInt()))
                }
                
                // The cursor may move past windowEnd when a program runs beyond the window. In
                // that case no final gap is added.
                if (end.isAfter(lastTimelinePoint)) {
                    lastTimelinePoint = end
                }
            }



            // Add final gap if there's space until windowEnd
            if (lastTimelinePoint.isBefore(windowEnd)) {
                val finalGap = Duration.between(lastTimelinePoint, windowEnd).toMinutes()
                if (finalGap > 0) {
                    list.add(TimelineItem.Gap(finalGap.toInt(), lastTimelinePoint))
                }
            }


            
            list
        }
    }

    // Every channel row has a fixed 72dp height. The channel card fills that height beside the
    // track.
    Row(Modifier.fillMaxWidth().height(72.dp)) {
        ChannelInfoColumn(
            channel = channel,
            modifier = Modifier.width(channelColumnWidth).fillMaxHeight(),
            onClick = onChannelClick,
            onFocused = onChannelFocused
        )
        
        // Programs Track
        Row(modifier = Modifier.fillMaxHeight().horizontalScroll(scrollState)) {
            displayItems.forEach { item ->
                when (item) {
                    is TimelineItem.Program -> {
                        // Width is hourWidth per 60 minutes. A 30-minute block at 120dp per hour
                        // is 60dp.
                        val slotWidth = (hourWidth / 60) * item.durationMinutes
                        // Focusing a program card reports its channel through onChannelFocused,
                        // the same callback the channel card uses.
                        ProgramSlot(
                            program = item.program,
                            timeSlot = LocalDateTime.now(),
                            width = slotWidth,
                            isCurrent = false,
                            onClick = { onProgramClick(item.program) },
                            onFocused = onChannelFocused
                        )
                    }
                    is TimelineItem.Gap -> {
                        val gapWidth = (hourWidth / 60) * item.durationMinutes
                        Box(
                            modifier = Modifier
                                .width(gapWidth)
                                .fillMaxHeight()
                                .padding(4.dp)
                                .border(0.dp, Color.Transparent)
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun ChannelInfoColumn(
    channel: ContentStream,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onFocused: () -> Unit
) {
    var isFocused by remember { mutableStateOf(false) }
    val accentColor = Color(0xFF3B82F6)
    val focusBorderColor = Color(0xFF60A5FA)

    Card(
        onClick = onClick,
        modifier = modifier
            .padding(4.dp)
            .fillMaxHeight()
            .onFocusChanged { 
                // Focus state drives the card's border, container colour and callback. onFocused
                // runs only when focus is gained. Losing focus just clears the highlight.
                isFocused = it.isFocused
                if (isFocused) onFocused()
            }
            .border(
                if (isFocused) 2.dp else 0.dp, 
                if (isFocused) focusBorderColor else Color.Transparent,
                RoundedCornerShape(4.dp)
            ),
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (isFocused) accentColor.copy(alpha = 0.9f) else DarkGradientEnd
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Row(
            Modifier.fillMaxSize().padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Channel initial as logo placeholder
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(Color.White.copy(alpha = 0.1f)),
                contentAlignment = Alignment.Center
            ) {
                // The first character of the title, uppercased. An empty title shows nothing.
                Text(
                    text = channel.title.take(1).uppercase(),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            
            Spacer(Modifier.width(12.dp))
            
            Text(
                text = channel.title,
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center,
                modifier = Modifier.weight(1f)
            )

        }
    }
}

@Composable
private fun ProgramSlot(
    program: EPGProgram?,
    timeSlot: LocalDateTime,
    width: Dp,
    isCurrent: Boolean,
    onClick: () -> Unit,
    onFocused: () -> Unit
) {
    var isFocused by remember { mutableStateOf(false) }
    val accentColor = Color(0xFF3B82F6)
    val liveColor = Color(0xFF06B6D4)
    val slotColor = Color(0xFF1E293B).copy(alpha = 0.6f)
    val focusBorderColor = Color(0xFF60A5FA)


    // Order matters: focus wins over isCurrent, which wins over the normal slot colour. A null
    // program gives a transparent card with no text.
    val backgroundColor = when {
        isFocused -> accentColor.copy(alpha = 0.9f)
        isCurrent -> accentColor.copy(alpha = 0.2f)
        program != null -> slotColor
        else -> Color.Transparent
    }

    Card(
        onClick = onClick,
        modifier = Modifier
            .width(width)
            .padding(2.dp)
            .fillMaxHeight()
            .onFocusChanged { 
                isFocused = it.isFocused
                if (isFocused) onFocused()
            }
            .border(
                if (isFocused) 2.dp else 0.dp, 
                if (isFocused) focusBorderColor else Color.Transparent,
                RoundedCornerShape(4.dp)
            ),
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors(
            containerColor = backgroundColor
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = if (isFocused) 4.dp else 0.dp)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp, vertical = 6.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            if (program != null) {
                Column(verticalArrangement = Arrangement.Center) {
                    Text(
                        text = program.title,
                        color = if (isFocused) Color.White else Color(0xFFE2E8F0),
                        fontSize = 13.sp,
                        fontWeight = if (isCurrent) FontWeight.Bold else FontWeight.Normal,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The LIVE badge appears before the time range only when the program is
                        // flagged live.
                        if (program.isLive) {
                            Box(
                                modifier = Modifier
                                    .padding(end = 6.dp)
                                    .background(liveColor, RoundedCornerShape(4.dp))
                                    .padding(horizontal = 6.dp, vertical = 2.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                Text("LIVE", color = Color.White, fontSize = 9.sp, fontWeight = FontWeight.Black)
                            }
                        }
                        Text(
                            text = readableProgramTimeRange(program),
                            color = if (isFocused) Color.White.copy(alpha = 0.9f) else Color(0xFF94A3B8),
                            fontSize = 11.sp
                        )
                    }
                }
            }
        }
    }
}

/**
 * Returns "HH:mm - HH:mm" in local time. It returns an empty string if either time fails to parse,
 * so the card shows no range instead of a partial one.
 */
internal fun readableProgramTimeRange(program: EPGProgram): String {
    val s = parseProgramTime(program.startTime)
    val e = parseProgramTime(program.endTime)
    return if (s != null && e != null) {
        val fmt = DateTimeFormatter.ofPattern("HH:mm")
        "${s.format(fmt)} - ${e.format(fmt)}"
    } else ""
}

/**
 * Returns an empty list for zero or negative hours. Otherwise it returns consecutive whole hours
 * starting from startTime's hour, with minutes, seconds and nanos zeroed.
 */
private fun generateTimeSlots(startTime: LocalDateTime, hours: Int): List<LocalDateTime> {
    val slots = mutableListOf<LocalDateTime>()
    var current = startTime.withMinute(0).withSecond(0).withNano(0)
    repeat(hours) {
        slots.add(current)
        current = current.plusHours(1)
    }
    return slots
}

/**
 * Tries three formats in order. First is an ISO-8601 instant, converted to the device's default
 * zone. Next is an ISO local date-time, used as is. Last, the first five characters are parsed as
 * HH:mm and placed on today's date, so "21:30:00" becomes 21:30 today. Strings shorter than five
 * characters, or any parse failure caught by the outer runCatching, give null.
 */
private fun parseProgramTime(raw: String): LocalDateTime? = runCatching {
    val instant = runCatching { Instant.parse(raw) }.getOrNull()
    if (instant != null) {
        LocalDateTime.ofInstant(instant, ZoneId.systemDefault())
    } else {
        val local = runCatching { LocalDateTime.parse(raw) }.getOrNull()
        if (local != null) local
        else {
            val partialTime = raw.takeIf { it.length >= 5 }?.substring(0, 5)
            if (partialTime != null) {
                val lt = LocalTime.parse(partialTime)
                // Time-only values always land on the current date, whatever day the program airs.
                LocalDateTime.now().withHour(lt.hour).withMinute(lt.minute).withSecond(0).withNano(0)
            } else null
        }
    }
}.getOrNull()

/**
 * Returns the first program, in list order, whose span overlaps the hour [timeSlot, timeSlot +
 * 1h). Programs with unparsable times are skipped, and an empty list gives null.
 */
private fun findProgramForTime(programs: List<EPGProgram>, timeSlot: LocalDateTime): EPGProgram? {
    if (programs.isEmpty()) return null
    val slotStart = timeSlot
    val slotEnd = timeSlot.plusHours(1)
    return programs.firstOrNull { program ->
        val start = parseProgramTime(program.startTime) ?: return@firstOrNull false
        val end = parseProgramTime(program.endTime) ?: return@firstOrNull false
        // Both comparisons are strict. A program ending exactly at the slot start does not match,
        // nor does one starting exactly at the slot end.
        start.isBefore(slotEnd) && end.isAfter(slotStart)
    }
}
