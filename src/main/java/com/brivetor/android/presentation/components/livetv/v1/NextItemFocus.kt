/*
 * Steps focus to the program after index: the next program's id selects its FocusRequester, then
 * the new index is reported.
 */
package com.brivetor.android.presentation.components.livetv.v1

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import com.brivetor.android.domain.model.EPGProgram

internal class NextItemFocus(
    private val index: Int,
    private val itemFocusRequesters: Map<String, FocusRequester>,
    private val onFocusedItemChanged: (Int) -> Unit,
    private val displayPrograms: MutableState<List<EPGProgram>>,
) : Function0<Unit> {
    override fun invoke() {
        val newIndex = index
        // With 5 programs, index 4 fails 4 < 4, so the last item does nothing.
        if (newIndex < displayPrograms.value.size - 1) {
            val nextIndex = newIndex + 1
            // A missing requester skips the focus request, yet the index is still reported.
            displayPrograms.value.getOrNull(nextIndex)?.id?.let { itemFocusRequesters[it]?.requestFocus() }
            onFocusedItemChanged(newIndex + 1)
        }
    }
}
