/*
 * Connects each home screen navigation callback to a route on the shared controller. Callbacks
 * that carry an ID append it as a path segment, while the others use fixed routes. None of the
 * calls pops anything, so home stays beneath each pushed destination.
 */
package com.brivetor.android.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.brivetor.android.presentation.screens.home.HomeScreen

/** Home screen content composable with navigation events. */
internal class HomeContent(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        HomeScreen(
            onNavigateToDetail = { contentId ->
                navController.navigate("detail/$contentId")
            },
            onNavigateToPlayer = { contentId ->
                navController.navigate("player/$contentId")
            },
            onNavigateToCategory = { categoryId ->
                navController.navigate("category/$categoryId")
            },
            onNavigateToSearch = {
                navController.navigate("search")
            },
            onNavigateToSettings = {
                navController.navigate("settings")
            },
            onNavigateToLiveTv = {
                navController.navigate("live_tv")
            },
            onNavigateToEvents = {
                navController.navigate("events")
            },
            onNavigateToSeriesDetail = { contentId ->
                navController.navigate("series_detail/$contentId")
            },
        )
    }
}
