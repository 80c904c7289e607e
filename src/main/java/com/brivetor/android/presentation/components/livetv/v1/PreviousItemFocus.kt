/*
 * Counterpart of NextItemFocus: moves focus to the program before index and reports index - 1.
 */
package com.brivetor.android.presentation.components.livetv.v1

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import com.brivetor.android.domain.model.EPGProgram

internal class PreviousItemFocus(
    private val index: Int,
    private val itemFocusRequesters: Map<String, FocusRequester>,
    private val onFocusedItemChanged: (Int) -> Unit,
    private val displayPrograms: MutableState<List<EPGProgram>>,
) : () -> Unit {
    override fun invoke() {
        val newIndex = index
        // Index 0 has no predecessor, so the first item ignores the call entirely.
        if (newIndex > 0) {
            val prevIndex = newIndex - 1
            // displayPrograms.value is read at call time, so the current list decides which id
            // gets focus, not one captured at construction.
            displayPrograms.value.getOrNull(prevIndex)?.id?.let { itemFocusRequesters[it]?.requestFocus() }
            onFocusedItemChanged(newIndex - 1)
        }
    }
}
