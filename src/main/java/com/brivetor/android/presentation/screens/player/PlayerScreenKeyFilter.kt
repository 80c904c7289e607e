/*
 * Key handler that never consumes a key event, so each one passes on.
 */
package com.brivetor.android.presentation.screens.player

import androidx.compose.ui.input.key.KeyEvent

internal object PlayerScreenKeyFilter : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean = false
}
