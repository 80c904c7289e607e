package com.brivetor.android.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.brivetor.android.presentation.screens.livetv.LiveTVScreen

/**
 * Live TV screen content
 */
internal class LiveTVContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedScope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // Channel ids use the same "player/" route as other content ids; type=live tells them apart.
        LiveTVScreen(
            onChannelClick = { channelId ->
                navController.navigate("player/$channelId?type=live")
            },
            onBackClick = { navController.popBackStack() }
        )
    }
}
