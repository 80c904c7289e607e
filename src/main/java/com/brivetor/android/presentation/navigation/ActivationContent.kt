/*
 * Renders the activation screen for a destination, passing it the back stack entry's "token"
 * argument, and goes to "main" when the screen asks to.
 */
package com.brivetor.android.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.brivetor.android.presentation.screens.auth.ActivationScreen

/** Activation content composable. */
internal class ActivationContent(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing argument bundle or token becomes an empty string, so the screen always
        // receives a non-null value.
        val token = backStackEntry.arguments?.getString("token") ?: ""
        ActivationScreen(
            token = token,
            onNavigateToMain = {
                navController.navigate("main") {
                    // Inclusive pops "auth" itself as well as everything above it, so activation
                    // is not left beneath main.
                    popUpTo("auth") { inclusive = true }
                }
            },
        )
    }
}
