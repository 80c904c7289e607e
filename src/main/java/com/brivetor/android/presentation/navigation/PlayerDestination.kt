/*
 * Shows the player screen for a back-stack entry, passing it the content id and type read from the
 * route arguments, with back mapped to popping the stack.
 */
package com.brivetor.android.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.brivetor.android.presentation.screens.player.PlayerScreen

object PlayerDestination {
    @Composable
    operator fun invoke(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController
    ) {
        val contentId = navBackStackEntry.arguments?.getString("contentId") ?: ""
        // A missing "type" argument falls back to "content", while a missing id falls back to an
        // empty string.
        val contentType = navBackStackEntry.arguments?.getString("type") ?: "content"
        
        PlayerScreen(
            contentId = contentId,
            contentType = contentType,
            onNavigateBack = { navController.popBackStack() }
        )
    }
}
