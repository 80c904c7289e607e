/*
 * Entries on a timeline: a program with its length in minutes, or an empty gap with its start time
 * and length.
 */
package com.brivetor.android.presentation.components.livetv.v2

import com.brivetor.android.domain.model.EPGProgram
import java.time.LocalDateTime

private sealed class TimelineItem {
    data class Program(val program: EPGProgram, val durationMinutes: Int) : TimelineItem()
    data class Gap(val durationMinutes: Int, val start: LocalDateTime) : TimelineItem()
}
