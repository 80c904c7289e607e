/*
 * Shows the series detail screen for the contentId argument. Choosing an episode navigates to the
 * episodic player, with both the series id and the episode's id in the path.
 */
package com.brivetor.android.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.brivetor.android.domain.model.Episode

internal class SeriesDetailRoute(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // If the argument is absent, an empty string is used, and it goes to both the screen and
        // the episodic player route.
        val contentId = backStackEntry.arguments?.getString("contentId") ?: ""
        val onBack: () -> Unit = remember(navController) {
            {
                navController.popBackStack()
            }
        }
        // contentId is a remember key because the lambda captures it. With series "s1" and episode
        // id "9", the route is "episodic_player/s1/9".
        val onEpisodeClick: (Episode) -> Unit = remember(navController, contentId) {
            { episode ->
                navController.navigate("episodic_player/$contentId/${episode.id}")
            }
        }
        com.brivetor.android.presentation.screens.series.SeriesDetailScreen(
            seriesId = contentId,
            onBack = onBack,
            onEpisodeClick = onEpisodeClick
        )
    }
}
