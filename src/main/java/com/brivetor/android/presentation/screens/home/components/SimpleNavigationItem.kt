/*
 * Holds the same fields and defaults as NavItem; iconFilled reuses icon unless given.
 */
package com.brivetor.android.presentation.screens.home.components

import androidx.compose.ui.graphics.vector.ImageVector

internal data class SimpleNavigationItem(
  val id: String,
  val label: String,
  val icon: ImageVector,
  val iconFilled: ImageVector = icon,
  val showBadge: Boolean = false
)
