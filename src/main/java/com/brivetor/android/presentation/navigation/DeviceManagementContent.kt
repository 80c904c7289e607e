/*
 * Renders the device management screen for a navigation destination. Its only wired action, back,
 * pops the shared NavHostController's stack.
 */
package com.brivetor.android.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.brivetor.android.presentation.screens.settings.DeviceManagementScreen

/**
 * Device Management Screen Content with animation
 */
internal class DeviceManagementContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedScope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // popBackStack returns false when there is nothing to pop, and that result is ignored
        // here.
        DeviceManagementScreen(
            onBackClick = {
                navController.popBackStack()
            },
        )
    }
}
