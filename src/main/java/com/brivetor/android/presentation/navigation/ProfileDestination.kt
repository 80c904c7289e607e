/*
 * Shows the profile screen and maps its callbacks to navigation: back pops the stack, settings
 * pushes the "settings" route, and logout goes to "user_login".
 */
package com.brivetor.android.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.brivetor.android.presentation.screens.profile.ProfileScreen

object ProfileDestination {
    @Composable
    operator fun invoke(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController
    ) {
        ProfileScreen(
            onNavigateBack = { navController.popBackStack() },
            onNavigateToSettings = { navController.navigate("settings") },
            onLogout = {
                navController.navigate("user_login") {
                    // Before the login route is pushed, the back stack is popped up to id 0, with
                    // inclusive also removing that entry itself.
                    popUpTo(0) { inclusive = true }
                }
            }
        )
    }
}
