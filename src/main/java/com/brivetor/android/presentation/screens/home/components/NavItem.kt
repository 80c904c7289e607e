/*
 * Describes one navigation entry; iconFilled falls back to icon and showBadge defaults to false.
 */
package com.brivetor.android.presentation.screens.home.components

import androidx.compose.ui.graphics.vector.ImageVector

internal data class NavItem(
    val id: String,
    val label: String,
    val icon: ImageVector,
    val iconFilled: ImageVector = icon,
    val showBadge: Boolean = false
)
