/*
 * Shows the device registration router for a destination and, when it signals completion,
 * navigates to "main" after clearing the auth flow.
 */
package com.brivetor.android.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.brivetor.android.presentation.screens.auth.DeviceRegistrationRouter

/** Device registration content composable — wraps DeviceRegistrationRouter. */
internal class DeviceRegistrationContent(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        DeviceRegistrationRouter(
            onNavigateToHome = {
                navController.navigate("main") {
                    // Every entry above "auth", and "auth" itself because of inclusive, is removed
                    // before main is pushed, so registration steps are not reachable by Back.
                    popUpTo("auth") { inclusive = true }
                }
            },
        )
    }
}
