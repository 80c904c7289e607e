/*
 * Builds a per-item focus listener that reports its fixed index through onFocusedItemChanged on
 * gaining focus; losing focus reports nothing.
 */
package com.brivetor.android.presentation.components.livetv

internal fun interface FocusedItemListener {
    operator fun invoke(isFocused: Boolean)
}

internal fun focusedItemListener(
    onFocusedItemChanged: (Int) -> Unit,
    index: Int
): FocusedItemListener = FocusedItemListener { isFocused ->
    if (isFocused) {
        onFocusedItemChanged(index)
    }
}
