/*
 * Renders the events screen. Event clicks open the player, and back pops the shared
 * NavHostController's stack.
 */
package com.brivetor.android.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.brivetor.android.presentation.screens.events.EventsScreen

/**
 * Events screen content
 */
internal class EventsContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedScope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // An event's content id goes into the same "player/" route that category clicks use, so
        // events play in the same player destination.
        EventsScreen(
            onEventClick = { contentId ->
                navController.navigate("player/$contentId")
            },
            onNavigateBack = { navController.popBackStack() }
        )
    }
}
