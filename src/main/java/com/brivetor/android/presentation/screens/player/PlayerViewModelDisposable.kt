/*
 * When the owning DisposableEffect is disposed, notifies the PlayerViewModel through
 * onPlayerDestroyed.
 */
package com.brivetor.android.presentation.screens.player

import androidx.compose.runtime.DisposableEffectResult

class PlayerViewModelDisposable(
    private val viewModel: PlayerViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.onPlayerDestroyed()
    }
}
