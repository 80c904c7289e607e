/*
 * Shows an indeterminate circular spinner, since no progress is passed, tinted with the theme's
 * primary colour unless the caller supplies another.
 */
package com.brivetor.android.presentation.components

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.brivetor.android.presentation.theme.primary

@Composable
fun LoadingIndicator(
    modifier: Modifier = Modifier,
    color: Color = primary
) {
    CircularProgressIndicator(modifier = modifier, color = color)
}
