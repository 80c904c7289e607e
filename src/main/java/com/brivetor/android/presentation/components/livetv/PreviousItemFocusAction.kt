/*
 * Moves focus one program up. The list is read from state when the action runs, and the new index
 * is reported.
 */
package com.brivetor.android.presentation.components.livetv

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import com.brivetor.android.domain.model.EPGProgram

internal fun interface PreviousItemFocusAction {
    operator fun invoke()
}

internal fun previousItemFocusAction(
    index: Int,
    displayPrograms: MutableState<List<EPGProgram>>,
    itemFocusRequesters: Map<String, FocusRequester>,
    onFocusedItemChanged: (Int) -> Unit
): PreviousItemFocusAction = PreviousItemFocusAction {
    // Index 0 cannot move up; index 3 targets index 2.
    if (index > 0) {
        val prevIndex = index - 1
        // getOrNull gives null if the list shrank since the action was built, so no focus request
        // is made.
        val prevId = displayPrograms.value.getOrNull(prevIndex)?.id
        if (prevId != null) {
            itemFocusRequesters[prevId]?.requestFocus()
        }
        // Reported even when no focus request was made.
        onFocusedItemChanged(prevIndex)
    }
}
