/*
 * Copies isFocused from each focus event into the shared MutableState, so anything reading that
 * state sees the latest focus flag.
 */
package com.brivetor.android.presentation.screens.livetv

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class CategoryListPaneFocusHandler(
    private val isFocusedState: MutableState<Boolean>,
) : (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        isFocusedState.value = it.isFocused
    }
}
