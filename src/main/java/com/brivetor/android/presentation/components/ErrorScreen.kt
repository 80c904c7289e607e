/*
 * Draws a full-screen, centered error state with a tinted 80dp card, a title and label from string
 * resources, the caller's message and a large retry button. The composable holds no state, and
 * tapping the button calls onRetry directly.
 */
package com.brivetor.android.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.brivetor.android.R
import com.brivetor.android.presentation.theme.error
import com.brivetor.android.presentation.theme.textPrimary
import com.brivetor.android.presentation.theme.textSecondary

@Composable
fun ErrorScreen(
    message: String,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, then fillMaxSize and 24dp padding, and Arrangement.Center
    // keeps the whole group in the middle of the space given.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // Error Icon
        Card(
            modifier = Modifier.size(80.dp),
            shape = MaterialTheme.shapes.large,
            colors = CardDefaults.cardColors(
                containerColor = error.copy(alpha = 0.1f)
            )
        ) {
        }
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(id = R.string.error_title),
            style = MaterialTheme.typography.headlineSmall,
            color = textPrimary,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Capping the width at 400dp makes long messages wrap into a narrow, readable column on
        // wide screens.
        Text(
            text = message,
            style = MaterialTheme.typography.bodyLarge,
            color = textSecondary,
            textAlign = TextAlign.Center,
            modifier = Modifier.widthIn(max = 400.dp)
        )
        // This 32dp gap is wider than the 24dp and 8dp gaps above, which sets the action apart
        // from the text.
        Spacer(modifier = Modifier.height(32.dp))
        // The Primary variant at Large size with a refresh icon makes the retry action stand out
        // from the text above.
        IPTVButton(
            text = stringResource(id = R.string.error_retry),
            onClick = onRetry,
            variant = ButtonVariant.Primary,
            size = ButtonSize.Large,
            leadingIcon = Icons.Default.Refresh
        )
    }
}
