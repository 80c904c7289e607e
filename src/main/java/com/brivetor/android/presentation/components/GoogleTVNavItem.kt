package com.brivetor.android.presentation.components

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Item de navegación de Google TV
 */
data class GoogleTVNavItem(
    val id: String,
    val label: String,
    val icon: ImageVector,
    val route: String,
    val isSelected: Boolean = false
)
