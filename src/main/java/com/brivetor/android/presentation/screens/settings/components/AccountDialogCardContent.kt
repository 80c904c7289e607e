package com.brivetor.android.presentation.screens.settings.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.brivetor.android.R

// Card body of the account dialog: activity status row plus optional expiry date.
@Composable
private fun ColumnScope.AccountDialogCardContent(
    expires: String?,
    isActive: Boolean,
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        modifier = Modifier.padding(12.dp),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The icon has no content description because the status text beside it carries the
            // meaning. Its tint repeats the text's green/red choice, so change both together.
            Icon(
                imageVector = Icons.Default.Schedule,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = if (isActive) Color(0xFF34A853) else Color(0xFFEA4335),
            )
            // Active and inactive use separate string resources.
            Text(
                text = if (isActive) {
                    stringResource(R.string.account_active)
                } else {
                    stringResource(R.string.account_inactive)
                },
                style = MaterialTheme.typography.bodyMedium,
                color = if (isActive) Color(0xFF34A853) else Color(0xFFEA4335),
                fontWeight = FontWeight.Medium,
            )
        }

        // A null expiry hides this line entirely. split always returns at least one element, so
        // first() never throws. A value without "T" is shown whole, and an empty value leaves just
        // the label and a trailing space.
        if (expires != null) {
            // Show only the date part of an ISO-8601 timestamp.
            Text(
                text = stringResource(R.string.account_expires) + " " + expires.split("T").first(),
                style = MaterialTheme.typography.bodySmall,
                color = Color.White.copy(alpha = 0.7f),
            )
        }
    }
}
