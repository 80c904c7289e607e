/*
 * Reads a season id from the back-stack arguments and shows that season's detail screen. Tapping
 * an episode navigates to the player, and back pops the stack.
 */
package com.brivetor.android.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class SeasonDetailRoute(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // If the seasonId argument is missing, an empty string is used instead, so the screen
        // always gets a non-null id.
        val seasonId = backStackEntry.arguments?.getString("seasonId") ?: ""
        // Episode id "e7" becomes "player/e7?type=episode". Only navController is a key because
        // the lambda captures nothing else that can change.
        val onEpisodeClick: (String) -> Unit = remember(navController) {
            { episodeId ->
                navController.navigate("player/$episodeId?type=episode")
            }
        }
        val onBack: () -> Unit = remember(navController) {
            {
                navController.popBackStack()
            }
        }
        com.brivetor.android.presentation.screens.season.SeasonDetailScreen(
            seasonId = seasonId,
            onEpisodeClick = onEpisodeClick,
            onBack = onBack
        )
    }
}
