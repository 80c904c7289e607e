package com.brivetor.android.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester

/**
 * Utility functions for Google TV focus management
 */
object GoogleTVFocusUtils {
    
    /**
     * Creates a focus requester that automatically saves focus state on dispose
     */
    @Composable
    fun rememberFocusState(key: String): FocusRequester {
        val focusRequester = remember { FocusRequester() }
        val focusManager = useGoogleTVFocusManager()
        
        // Keyed on key: saving happens on leaving composition and whenever key changes, then under
        // the previous key captured by this lambda.
        DisposableEffect(key) {
            onDispose {
                focusManager.saveFocusState(key)
            }
        }
        
        return focusRequester
    }
    
    /**
     * Restores focus state for the given key and requests focus if it was restored
     */
    @Composable
    fun RestoreFocusState(
        key: String,
        focusRequester: FocusRequester
    ) {
        val focusManager = useGoogleTVFocusManager()
        
        // Runs once per key, not on every recomposition; focus is taken only if restore reports
        // saved state.
        LaunchedEffect(key) {
            if (focusManager.restoreFocusState(key)) {
                focusRequester.requestFocus()
            }
        }
    }
}
