/*
 * Reports this item's index to onFocusedItemChanged when it gains focus; losing focus calls
 * nothing.
 */
package com.brivetor.android.presentation.components.livetv.v1

internal class FocusChangedListener(
    private val onFocusedItemChanged: (Int) -> Unit,
    private val index: Int,
) : (Boolean) -> Unit {
    override fun invoke(isFocused: Boolean) {
        if (isFocused) {
            onFocusedItemChanged(index)
        }
    }
}
