/*
 * Moves focus one program down. The list is read from state when the action runs, not when it is
 * built, and the new index is reported.
 */
package com.brivetor.android.presentation.components.livetv

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import com.brivetor.android.domain.model.EPGProgram

internal fun interface NextItemFocusAction {
    operator fun invoke()
}

internal fun nextItemFocusAction(
    index: Int,
    displayPrograms: MutableState<List<EPGProgram>>,
    itemFocusRequesters: Map<String, FocusRequester>,
    onFocusedItemChanged: (Int) -> Unit
): NextItemFocusAction = NextItemFocusAction {
    // With 3 programs, index 2 fails 2 < 2 and does nothing; an empty list gives size - 1 = -1, so
    // nothing moves.
    if (index < displayPrograms.value.size - 1) {
        val nextIndex = index + 1
        val nextId = displayPrograms.value.getOrNull(nextIndex)?.id
        if (nextId != null) {
            itemFocusRequesters[nextId]?.requestFocus()
        }
        // The new index is reported even when no requester is stored for the next id.
        onFocusedItemChanged(nextIndex)
    }
}
