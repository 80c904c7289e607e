/*
 * Renders a bottom-left overlay card for one channel that slides and fades with `visible`, showing
 * logo, number, title, the current program with a progress bar and the next program with its start
 * time. ZapInfoV3 builds the layout and passes the two EPG programs to private helpers.
 * computeProgress turns the start and end instants into a 0..1 fraction, and formatStartTime turns
 * a start instant into a local HH:mm string. Both helpers parse times as ISO-8601 instants and
 * return 0 or an empty string when data is missing or unparsable, so the card still renders with
 * partial data.
 */
package com.brivetor.android.presentation.components.livetv.v3

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.brivetor.android.domain.model.ContentStream
import com.brivetor.android.domain.model.EPGProgram
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * V3 Zap Info Overlay
 *
 * A compact, single‑channel "zap" overlay.
 * - Slides/fades in
 * - Shows channel logo, number, title
 * - Displays current program (title + progress)
 * - Displays next program (title + start time)
 *
 * Non‑interactive.
 */
@Composable
fun ZapInfoV3(
    visible: Boolean,
    channel: ContentStream?,
    now: EPGProgram?,
    next: EPGProgram?,
    modifier: Modifier = Modifier
) {
    // Enter and exit offsets are half the content height: a 200 px tall overlay starts 100 px
    // lower while fading in.
    AnimatedVisibility(
        visible = visible,
        enter = slideInVertically(initialOffsetY = { it / 2 }) + fadeIn(),
        exit = slideOutVertically(targetOffsetY = { it / 2 }) + fadeOut()
    ) {
        // The Box fills the caller's space only so that contentAlignment can pin the card to the
        // bottom-start corner.
        Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.BottomStart) {
            // At 85% alpha the background lets whatever lies behind the card show through
            // slightly.
            val bg = Color(0xFF0E1116).copy(alpha = 0.85f)
            val accent = Color(0xFF58A6FF)
            val muted = Color(0xFF8B949E)

            Card(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = bg),
                elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Logo
                    AsyncImage(
                        model = channel?.imageUrl ?: "",
                        contentDescription = "Channel logo",
                        modifier = Modifier.height(48.dp),
                        contentScale = ContentScale.Fit
                    )
                    // Padding on an empty Spacer sizes it, so 8dp on every side yields a 16dp gap
                    // between logo and texts.
                    Spacer(Modifier.padding(8.dp))
                    // Texts
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Shows the channel number, falls back to the channel id when the
                            // number is null, and shows an empty string when there is no channel.
                            Text(
                                text = channel?.channelNumber?.toString() ?: channel?.id.orEmpty(),
                                color = accent,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold
                            )
                            // 6dp on each side gives a 12dp gap between number and title.
                            Spacer(Modifier.padding(horizontal = 6.dp))
                            Text(
                                text = channel?.title ?: "Unknown",
                                color = Color.White,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }

                        // The result is keyed only on `now`, so progress is computed on first
                        // composition or when the program object changes. It is not recomputed as
                        // the clock advances.
                        val (progress, nowTitle) = remember(now) {
                            computeProgress(now) to (now?.title ?: "No program info")
                        }
                        Text(
                            text = nowTitle,
                            color = Color.White,
                            fontSize = 13.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                        // The lambda form reads `progress` when the bar draws.
                        LinearProgressIndicator(
                            progress = { progress },
                            color = accent,
                            trackColor = Color.White.copy(alpha = 0.2f),
                            modifier = Modifier.height(3.dp)
                        )

                        // A next title "News" with a parsable start gives "Next: News  •  18:00".
                        // A missing or unparsable start drops the time part, leaving "Next: News".
                        val nextText = remember(next) {
                            val n = next?.title ?: "No upcoming info"
                            val time = formatStartTime(next)
                            if (time.isBlank()) "Next: $n" else "Next: $n  •  $time"
                        }
                        Text(
                            text = nextText,
                            color = muted,
                            fontSize = 12.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }
        }
    }
}

/**
 * Returns the elapsed share of the program. For a 10:00–11:00 program viewed at 10:15, elapsed is
 * 900000 ms of 3600000 ms, giving 0.25. A null program, an unparsable time, or an end before the
 * start gives 0.
 */
private fun computeProgress(now: EPGProgram?): Float {
    if (now == null) return 0f
    val start = runCatching { Instant.parse(now.startTime) }.getOrNull() ?: return 0f
    val end = runCatching { Instant.parse(now.endTime) }.getOrNull() ?: return 0f
    if (end.isBefore(start)) return 0f
    val nowIns = Instant.now()
    // Flooring the total at 1 ms avoids division by zero when start equals end.
    val total = (end.toEpochMilli() - start.toEpochMilli()).coerceAtLeast(1)
    // Before the start, elapsed clamps to 0. After the end, the ratio exceeds 1 and coerceIn caps
    // it at 1.
    val elapsed = (nowIns.toEpochMilli() - start.toEpochMilli()).coerceAtLeast(0)
    return (elapsed.toFloat() / total).coerceIn(0f, 1f)
}

/**
 * Returns an empty string for a null program or an unparsable start, which the caller uses to omit
 * the time.
 */
private fun formatStartTime(next: EPGProgram?): String {
    if (next == null) return ""
    val start = runCatching { Instant.parse(next.startTime) }.getOrNull() ?: return ""
    // An Instant has no zone, so the formatter needs one to print HH:mm. An instant of 17:30Z
    // shows as 18:30 in a UTC+1 default zone.
    val formatter = DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneId.systemDefault())
    return formatter.format(start)
}
