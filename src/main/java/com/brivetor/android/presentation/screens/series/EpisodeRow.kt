/*
 * Renders one clickable, focus-aware row from plain episode fields, so callers pass values rather
 * than an Episode model. The row shows a cropped 16:9 still on the left, then a bold numbered
 * title and an optional synopsis of up to two lines.
 */
package com.brivetor.android.presentation.screens.series

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.brivetor.android.presentation.theme.GoogleTVFocus
import com.brivetor.android.presentation.theme.GoogleTVFocus.googleTVFocusable
import com.brivetor.android.presentation.theme.surface1
import com.brivetor.android.presentation.theme.textPrimary
import com.brivetor.android.presentation.theme.textSecondary

/**
 * One episode line of the series and season screens: still, number and title, synopsis.
 */
@Composable
internal fun EpisodeRow(
    number: Int,
    title: String,
    description: String?,
    imageUrl: String?,
    onClick: () -> Unit
) {
    // Modifier order matters here. clip comes before background so the surface1 fill gets 12dp
    // rounded corners, and padding comes last so the 12dp inset lies inside both the fill and the
    // clickable area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .googleTVFocusable(GoogleTVFocus.FocusScaleType.Small, 12.dp, true, false, false)
            .clip(RoundedCornerShape(12.dp))
            .background(surface1)
            .clickable { onClick() }
            .focusable()
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A fixed 160dp width at a 16:9 ratio gives a still 90dp tall. Crop fills that box and
        // trims the overflow. No content description is set, since the title text follows.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier.width(160.dp).aspectRatio(16f / 9f).clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop
        )
        // Title and synopsis stack with a 4dp gap.
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // Number and title are joined as text, e.g. 3 and "Pilot" give "3. Pilot".
            Text(text = "$number. $title", color = textPrimary, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            // A null synopsis leaves only the title line. A long one is cut to two lines and ends
            // with an ellipsis.
            description?.let {
                Text(text = it, color = textSecondary, style = MaterialTheme.typography.bodySmall, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}
