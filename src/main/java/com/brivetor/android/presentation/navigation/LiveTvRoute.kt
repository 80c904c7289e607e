/*
 * Shows the live TV screen and gives it two callbacks built on the shared NavHostController.
 * Picking a channel opens the player for that channel, and back pops the current entry.
 */
package com.brivetor.android.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class LiveTvRoute(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // Remembered with navController as its key, so recompositions reuse one lambda. A channel
        // id "42" produces the route "player/42?type=live".
        val onChannelClick: (String) -> Unit = remember(navController) {
            { channelId ->
                navController.navigate("player/$channelId?type=live") {
                    // Pop Live TV screen so back goes to home
                    popUpTo("home") { inclusive = false }
                }
            }
        }
        val onBack: () -> Unit = remember(navController) {
            {
                navController.popBackStack()
            }
        }
        com.brivetor.android.presentation.screens.livetv.LiveTVDirectScreen(
            onChannelClick = onChannelClick,
            onBack = onBack
        )
    }
}
