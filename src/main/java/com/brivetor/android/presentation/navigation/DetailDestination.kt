/*
 * Shows the detail screen for one back-stack entry, reading its "contentId" argument and mapping
 * the screen's callbacks to NavHostController calls. Back pops the stack, and the play actions
 * navigate to routes built from the id the screen passes.
 */
package com.brivetor.android.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.brivetor.android.presentation.screens.detail.DetailScreen

object DetailDestination {
    @Composable
    operator fun invoke(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController
    ) {
        // If the arguments bundle or the "contentId" key is absent, the id falls back to an empty
        // string, so DetailScreen always gets a non-null String.
        val contentId = navBackStackEntry.arguments?.getString("contentId") ?: ""
        
        DetailScreen(
            contentId = contentId,
            onNavigateBack = { navController.popBackStack() },
            onPlayMovie = { movieId ->
                navController.navigate("player/$movieId")
            },
            onPlayEpisode = { seriesId ->
                navController.navigate("episodic_player/$seriesId")
            }
        )
    }
}
