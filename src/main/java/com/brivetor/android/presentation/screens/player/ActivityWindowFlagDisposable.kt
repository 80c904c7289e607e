/*
 * Clears the keep-screen-on window flag when a Compose DisposableEffect leaves composition; a null
 * activity or window does nothing.
 */
package com.brivetor.android.presentation.screens.player

import android.app.Activity
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

class ActivityWindowFlagDisposable(
    private val activity: Activity?,
) : DisposableEffectResult {
    override fun dispose() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
