/*
 * Returns false for every key event, so this handler consumes none and each passes on.
 */
package com.brivetor.android.presentation.screens.player

import androidx.compose.ui.input.key.KeyEvent

internal object PlayerScreenPreviewKeyFilter : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean = false
}
