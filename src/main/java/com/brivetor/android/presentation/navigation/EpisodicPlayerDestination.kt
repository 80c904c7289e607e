/*
 * Shows the episodic player for a series id taken from the back-stack arguments, with back mapped
 * to popping the stack.
 */
package com.brivetor.android.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.brivetor.android.presentation.screens.player.EpisodicPlayerScreen

object EpisodicPlayerDestination {
    @Composable
    operator fun invoke(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController
    ) {
        // The series id is read from the "contentId" key, not a series-named key, so any route
        // reaching here must name its argument contentId; if it is missing, the id is empty.
        val seriesId = navBackStackEntry.arguments?.getString("contentId") ?: ""
        
        EpisodicPlayerScreen(
            seriesId = seriesId,
            onNavigateBack = { navController.popBackStack() }
        )
    }
}
