/*
 * Material3 card on surface1 showing one channel's logo and name and the given programme's title
 * and time range. It adds a progress bar while the programme is live, its description, a one-line
 * summary of the next programme and an optional watch button. Both time ranges come from
 * readableProgramTimeRange, so the two lines share one format.
 */
package com.brivetor.android.presentation.components.livetv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivetor.android.R
import com.brivetor.android.domain.model.ContentItem
import com.brivetor.android.domain.model.EPGProgram
import com.brivetor.android.presentation.components.common.ChannelLogo
import com.brivetor.android.presentation.components.livetv.v2.readableProgramTimeRange
import com.brivetor.android.presentation.theme.primary
import com.brivetor.android.presentation.theme.surface1
import com.brivetor.android.presentation.theme.textSecondary

/** The selected programme of a channel, the one after it, and a button to watch the channel. */
@Composable
fun ProgramInfoCard(
    channel: ContentItem,
    program: EPGProgram,
    nextProgram: EPGProgram?,
    onWatchNow: () -> Unit,
    showWatchButton: Boolean,
    modifier: Modifier = Modifier
) {
    Card(modifier = modifier, colors = CardDefaults.cardColors(containerColor = surface1)) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                ChannelLogo(imageUrl = channel.imageUrl, channelName = channel.title)
                Text(channel.title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(start = 12.dp))
            }
            Text(program.title, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Text(readableProgramTimeRange(program), color = textSecondary, fontSize = 14.sp)
            if (program.isLive) {
                // LinearProgressIndicator treats progress as a 0–1 fraction, so 0.25 fills a
                // quarter of the bar. No bar is drawn for a programme that is not live.
                LinearProgressIndicator(progress = { program.progress }, color = primary)
            }
            // A null description omits the line rather than leaving an empty gap.
            program.description?.let { Text(it, color = textSecondary, fontSize = 14.sp) }
            nextProgram?.let {
                // The next programme's label, title and time range are joined into one Text. The
                // colon and spaces are fixed in code, not taken from the string resource.
                Text("${stringResource(R.string.epg_next)}: ${it.title} ${readableProgramTimeRange(it)}",
                    color = textSecondary, fontSize = 13.sp)
            }
            // With showWatchButton false the card is display-only, and onWatchNow is never called
            // from it.
            if (showWatchButton) {
                Button(onClick = onWatchNow, colors = ButtonDefaults.buttonColors(containerColor = primary)) {
                    Text(stringResource(R.string.watch_now))
                }
            }
        }
    }
}
