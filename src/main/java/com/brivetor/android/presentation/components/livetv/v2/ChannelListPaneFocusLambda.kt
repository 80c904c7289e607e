/*
 * Binds a row index to a focus handler that reports the index only for states where the row is
 * focused.
 */
package com.brivetor.android.presentation.components.livetv.v2

import androidx.compose.ui.focus.FocusState

private class ChannelListPaneFocusLambda(
    private val onItemFocused: (Int) -> Unit,
    private val index: Int,
) : Function1<FocusState, Unit> {
  public override fun invoke(it: FocusState) {
    if (it.isFocused) {
      onItemFocused.invoke(index)
    }
  }
}
