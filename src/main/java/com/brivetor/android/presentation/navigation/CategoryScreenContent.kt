/*
 * Turns a back-stack entry into the category screen. It reads the category id from the entry's
 * arguments and wires the screen's callbacks to the NavHostController: back pops the stack, and
 * the detail, player and series-detail clicks push routes that append the content id.
 */
package com.brivetor.android.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.brivetor.android.presentation.screens.category.CategoryScreen

/**
 * Category Screen Content with animation
 * Category screen content
 */
internal class CategoryScreenContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // A missing arguments bundle or a missing key both fall back to an empty id, so
        // CategoryScreen never receives null.
        val categoryId = backStackEntry.arguments?.getString("categoryId") ?: ""
        CategoryScreen(
            categoryId = categoryId,
            onBackClick = { navController.popBackStack() },
            onDetailClick = { contentId ->
                navController.navigate("detail/$contentId")
            },
            onPlayerClick = { contentId ->
                navController.navigate("player/$contentId")
            },
            onSeriesDetailClick = { contentId ->
                navController.navigate("series_detail/$contentId")
            }
        )
    }
}
