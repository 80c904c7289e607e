/*
 * Opens the episodic player for the route's content, optionally starting at a chosen episode, and
 * leaves it by popping the back stack.
 */
package com.brivetor.android.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.brivetor.android.presentation.screens.player.EpisodicPlayerScreen

/** Episodic player content composable for series/TV episodes. */
internal class EpisodicPlayerContent(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing contentId falls back to an empty string, since the screen requires a non-null
        // value.
        val contentId = backStackEntry.arguments?.getString("contentId") ?: ""
        // episodeId has no fallback: an absent argument reaches the screen as null rather than
        // empty.
        val episodeId = backStackEntry.arguments?.getString("episodeId")
        EpisodicPlayerScreen(
            contentId = contentId,
            initialEpisodeId = episodeId,
            onBack = { navController.popBackStack() },
        )
    }
}
