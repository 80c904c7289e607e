package com.brivetor.android.presentation.components.livetv.v1

import androidx.compose.ui.focus.FocusRequester

// Gives the first item focus once when the overlay becomes active.
internal suspend fun focusInitialItem(
    isActive: Boolean,
    hasSetInitialFocus: Boolean,
    index: Int,
    itemFocusRequester: FocusRequester,
    onInitialFocusSet: () -> Unit,
    onFocusedItemChanged: (Int) -> Unit,
) {
    // Only index 0 acts, and only while the overlay is active and initial focus is unset.
    if (!isActive || hasSetInitialFocus || index != 0) {
        return
    }

    itemFocusRequester.requestFocus()
    onInitialFocusSet()
    onFocusedItemChanged(0)
}
