/*
 * Full-width header row: a back icon button that calls onBack, the title, then whatever the
 * trailing slot emits. The items are spaced 16.dp apart inside 24.dp horizontal and 16.dp vertical
 * padding.
 */
package com.brivetor.android.presentation.components.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.brivetor.android.R
import com.brivetor.android.presentation.theme.textPrimary

/**
 * Back button and title row shared by the browse screens; trailing holds the screen's own actions.
 */
@Composable
fun ScreenHeader(
    title: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    trailing: @Composable RowScope.() -> Unit = {}
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onBack) {
            // The content description comes from R.string.nav_back, so screen readers announce the
            // button. The auto-mirrored icon flips the arrow in right-to-left layouts.
            Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.nav_back), tint = textPrimary)
        }
        // weight(1f) gives the title the space left after the button and trailing items are
        // measured. A long title ellipsizes on one line instead of pushing the trailing actions
        // off the row.
        Text(
            text = title,
            color = textPrimary,
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f)
        )
        // trailing runs in RowScope, so its items can use weight or align just as the title does.
        trailing()
    }
}
