/*
 * Gives the first item focus at most once per flag state: when the list is active, initial focus
 * is unset and index is 0, it requests focus, marks it set, then reports 0.
 */
package com.brivetor.android.presentation.components.livetv

import androidx.compose.ui.focus.FocusRequester

internal suspend fun requestInitialFocus(
    isActive: Boolean,
    hasSetInitialFocus: Boolean,
    index: Int,
    itemFocusRequester: FocusRequester,
    onInitialFocusSet: () -> Unit,
    onFocusedItemChanged: (Int) -> Unit
) {
    if (isActive && !hasSetInitialFocus && index == 0) {
        itemFocusRequester.requestFocus()
        onInitialFocusSet()
        onFocusedItemChanged(0)
    }
}
