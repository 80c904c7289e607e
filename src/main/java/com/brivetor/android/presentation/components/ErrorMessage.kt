package com.brivetor.android.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Same shape as ErrorScreen, which draws it.
 */
@Composable
fun ErrorMessage(
    message: String,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    ErrorScreen(message = message, onRetry = onRetry, modifier = modifier)
}
