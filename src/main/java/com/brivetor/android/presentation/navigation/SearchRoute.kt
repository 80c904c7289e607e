/*
 * Shows the search screen and gives it five navigation callbacks built on one NavHostController,
 * so the screen never touches navigation directly. A result opens a detail, player or series page
 * by its id, live TV has its own route, and back pops the stack.
 */
package com.brivetor.android.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class SearchRoute(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // Every callback is remembered with navController as its key, so the screen gets stable
        // lambdas that are rebuilt only when the controller instance changes.
        val onBack: () -> Unit = remember(navController) {
            {
                navController.popBackStack()
            }
        }
        val onDetailClick: (String) -> Unit = remember(navController) {
            { contentId ->
                navController.navigate("detail/$contentId")
            }
        }
        // Unlike the live and episode player routes, this one adds no type query, so id "abc"
        // becomes just "player/abc".
        val onPlayerClick: (String) -> Unit = remember(navController) {
            { contentId ->
                navController.navigate("player/$contentId")
            }
        }
        val onSeriesClick: (String) -> Unit = remember(navController) {
            { contentId ->
                navController.navigate("series_detail/$contentId")
            }
        }
        val onLiveTvClick: () -> Unit = remember(navController) {
            {
                navController.navigate("live_tv")
            }
        }
        com.brivetor.android.presentation.screens.search.SearchScreen(
            onBack = onBack,
            onDetailClick = onDetailClick,
            onPlayerClick = onPlayerClick,
            onSeriesClick = onSeriesClick,
            onLiveTvClick = onLiveTvClick
        )
    }
}
