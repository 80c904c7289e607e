@file:JvmName("NavigationTransitionsKt")

package com.brivetor.android.presentation.navigation

import androidx.navigation.NavHostController

/**
 * Navigates to [route] as single top with state restoration, optionally popping up to [popUpTo].
 */
fun NavHostController.navigateWithTransition(
    route: String,
    popUpTo: String? = null,
    inclusive: Boolean = false
) {
    navigate(route) {
        if (popUpTo != null) {
            popUpTo(popUpTo) { this.inclusive = inclusive }
        }
        // If the route is already on top, it is reused instead of pushing a duplicate copy.
        launchSingleTop = true
        restoreState = true
    }
}
