/*
 * Supplies one shared focus manager to Compose UI through a composition local, along with a
 * focusable container and column and row wrappers for TV screens. GoogleTVFocusProvider must wrap
 * any content that calls useGoogleTVFocusManager or GoogleTVFocusableContainer, because reading
 * the local without it throws. Each container registers its FocusGroup with the shared manager
 * whenever the group changes, and requests focus at once if that group is marked default. It also
 * reports the group id to the manager whenever it gains focus. The grid and carousel only arrange
 * their children with fixed spacing.
 */
package com.brivetor.android.presentation.navigation

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.dp
import com.brivetor.android.presentation.theme.FocusGroup
import com.brivetor.android.presentation.theme.GoogleTVFocusManager

/**
 * CompositionLocal for accessing Google TV focus manager
 */
val LocalGoogleTVFocusManager = compositionLocalOf<GoogleTVFocusManager> {
    // This runs only when nothing above the reader provides a manager, so a missing
    // GoogleTVFocusProvider fails fast instead of yielding a default manager.
    throw IllegalStateException("GoogleTVFocusManager not provided")
}

/**
 * Provides Google TV focus management to the composition tree
 */
@Composable
fun GoogleTVFocusProvider(
    content: @Composable () -> Unit
) {
    // remember keeps one manager instance for this provider across recompositions, so every
    // descendant sees the same state.
    val focusManager = remember { GoogleTVFocusManagerImpl() }
    
    CompositionLocalProvider(
        LocalGoogleTVFocusManager provides focusManager
    ) {
        content()
    }
}

/**
 * Composable to get current Google TV focus manager
 */
@Composable
fun useGoogleTVFocusManager(): GoogleTVFocusManager {
    return LocalGoogleTVFocusManager.current
}

/**
 * Extension function to handle Google TV key events in a composable
 */
@Composable
fun Modifier.googleTVKeyHandler(
    onKeyEvent: (KeyEvent) -> Boolean = { false }
) = this.onKeyEvent { event ->
    onKeyEvent(event)
}

/**
 * Composable that makes content focusable for Google TV navigation
 */
@Composable
fun GoogleTVFocusableContainer(
    modifier: Modifier = Modifier,
    focusGroup: FocusGroup? = null,
    onFocusChanged: (Boolean) -> Unit = {},
    content: @Composable () -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    val focusManager = useGoogleTVFocusManager()
    var isFocused by remember { mutableStateOf(false) }
    
    // Keyed on focusGroup, so the registration and default focus request run again only when a
    // different group is passed. With a null group the effect does nothing.
    LaunchedEffect(focusGroup) {
        focusGroup?.let {
            focusManager.setFocusGroup(it)
            if (it.isDefault) {
                // The effect runs after composition, when the focusRequester modifier below is
                // already attached, so the request can find its target.
                focusRequester.requestFocus()
            }
        }
    }
    
    Box(
        modifier = modifier
            .focusRequester(focusRequester)
            .onFocusChanged { focusState ->
                isFocused = focusState.isFocused
                // This also fires when focus is lost, passing false.
                onFocusChanged(focusState.isFocused)
                // The manager is told only on gaining focus, and only for containers that have a
                // group.
                if (focusState.isFocused && focusGroup != null) {
                    focusManager.requestFocus(focusGroup.id)
                }
            }
            .focusable(),
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}

/**
 * Vertically stacked layout for Google TV; [columns] is currently not used
 */
@Composable
fun GoogleTVGrid(
    modifier: Modifier = Modifier,
    columns: Int = 3,
    spacing: androidx.compose.ui.unit.Dp = 16.dp,
    content: @Composable () -> Unit
) {
    // spacedBy puts the gap only between children. For example, three children with 16.dp get two
    // 16.dp gaps and none at the edges.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalAlignment = Alignment.Start
    ) {
        content()
    }
}

/**
 * Composable for a Google TV horizontal row of items
 */
@Composable
fun GoogleTVCarousel(
    modifier: Modifier = Modifier,
    spacing: androidx.compose.ui.unit.Dp = 16.dp,
    content: @Composable () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.Top
    ) {
        content()
    }
}
