package com.brivetor.android.presentation.components.livetv

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Acción rápida con icono y color
 */
data class QuickAction(
    val id: String,
    val title: String,
    val icon: ImageVector,
    val color: Color
)
