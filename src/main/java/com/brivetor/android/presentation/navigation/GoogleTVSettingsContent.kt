/*
 * Renders the Google TV settings screen and maps its four actions onto the NavHostController. Back
 * pops the stack, device management and profile push their routes, and logout replaces the whole
 * back stack with the login route.
 */
package com.brivetor.android.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.brivetor.android.presentation.screens.settings.GoogleTVSettingsScreen

/**
 * Google TV Settings Screen Content with animation
 */
internal class GoogleTVSettingsContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedScope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        GoogleTVSettingsScreen(
            onBackClick = { navController.popBackStack() },
            onLogoutClick = {
                // Return to login screen after logout
                navController.navigate("user_login") {
                    // Popping up to id 0 inclusively clears the back stack before login is pushed,
                    // so Back from the login screen cannot return to settings.
                    popUpTo(0) {
                        inclusive = true
                    }
                }
            },
            onDeviceManagementClick = {
                navController.navigate("device_management")
            },
            onProfileClick = { navController.navigate("profile") }
        )
    }
}
