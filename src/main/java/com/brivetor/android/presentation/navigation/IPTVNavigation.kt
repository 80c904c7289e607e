/*
 * Builds the app's whole Compose navigation graph on a single NavHostController, starting at
 * "splash". The splash screen sends the user into the nested "auth" graph, the nested "main"
 * graph, or straight to device registration, and each of these moves removes splash from the back
 * stack. Every destination maps a route string, some with typed path or query arguments, to a
 * screen, destination function or route helper. Each of these gets the same controller so it can
 * navigate onward.
 */
package com.brivetor.android.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import timber.log.Timber

@Composable
fun IPTVNavigation(
    navController: NavHostController
) {
    // Runs in the composable body, so it logs again on every recomposition, not just once.
    Timber.d("Setting up IPTV Navigation")

    
    NavHost(
        navController = navController,
        startDestination = "splash"
    ) {
        // Splash Screen - Initial app launch
        composable("splash") {

            com.brivetor.android.presentation.screens.splash.SplashScreen(
                onNavigateToAuth = {
                    navController.navigate("auth") {
                        // Popping up to and including "splash" means Back from the auth flow
                        // cannot return to the splash screen.
                        popUpTo("splash") { inclusive = true }
                    }
                },

                onNavigateToHome = {
                    navController.navigate("main") {
                        popUpTo("splash") { inclusive = true }
                    }
                },
                onNavigateToDeviceRegistration = {
                    navController.navigate("device_registration") {
                        // Targets a destination nested inside the "auth" graph directly, bypassing
                        // that graph's "user_login" start destination.
                        popUpTo("splash") { inclusive = true }
                    }
                }

            )
        }
        
        // Authentication graph
        navigation(
            startDestination = "user_login",
            route = "auth"
        ) {
            composable("user_login") {

                // Navigates without popping, so Back from device registration returns to login.
                com.brivetor.android.presentation.screens.auth.UserLoginScreen(
                    onNavigateToDeviceRegistration = {
                        navController.navigate("device_registration")
                    }

                )
            }
            composable("device_registration") {
                // The helper is built with the controller and then invoked with this destination's
                // scope as receiver and its back-stack entry, the same pattern used by the other
                // "Content" destinations below.
                DeviceRegistrationContent(navController)(this, it)
            }




            // The token segment is required, so a bare "activation" route does not match this
            // destination.
            composable(
                route = "activation/{token}",
                arguments = listOf(
                    navArgument("token") { type = NavType.StringType }
                )
            ) {
                ActivationContent(navController)(this, it)
            }
        }
        
        // Main app graph
        navigation(
            startDestination = "home",
            route = "main"
        ) {
            // As the start destination of "main", this is where navigating to "main" from splash
            // lands.
            composable("home") {
                HomeContent(navController)(this, it)
            }
            
            composable("search") {
                with(SearchRoute(navController)) { Content(it) }
            }
            
            composable(
                route = "detail/{contentId}",
                arguments = listOf(
                    navArgument("contentId") { type = NavType.StringType }
                )
            ) {
                DetailDestination(it, navController)
            }
            
            // "type" is an optional query argument: "player/42" yields type "content" from the
            // default, while "player/42?type=x" yields "x".
            composable(
                route = "player/{contentId}?type={type}",
                arguments = listOf(
                    navArgument("contentId") { type = NavType.StringType },
                    navArgument("type") { 
                        type = NavType.StringType
                        defaultValue = "content"
                    }
                )
            ) {
                PlayerDestination(it, navController)
            }
            
            // Episodic player routes
            composable(
                route = "episodic_player/{contentId}",
                arguments = listOf(
                    navArgument("contentId") { type = NavType.StringType }
                )
            ) { backStackEntry ->
                EpisodicPlayerDestination(backStackEntry, navController)
            }
            
            // The two episodic routes are told apart by segment count: "episodic_player/7" matches
            // the one above, while "episodic_player/7/3" matches this one, with episodeId "3".
            composable(
                route = "episodic_player/{contentId}/{episodeId}",
                arguments = listOf(
                    navArgument("contentId") { type = NavType.StringType },
                    navArgument("episodeId") { type = NavType.StringType }
                )
            ) { backStackEntry ->
                EpisodicPlayerContent(navController)(this, backStackEntry)
            }
            
            composable(
                route = "category/{categoryId}",
                arguments = listOf(
                    navArgument("categoryId") { type = NavType.StringType }
                )
            ) {
                CategoryScreenContent(navController)(this, it)
            }
            
            // These destinations take no arguments and each builds its helper from the shared
            // controller.
            composable("settings") {
                GoogleTVSettingsContent(navController)(this, it)
            }
            
            composable("device_management") {
                DeviceManagementContent(navController)(this, it)
            }

            composable("live_tv") {
                LiveTVContent(navController)(this, it)
            }

            composable("events") {
                EventsContent(navController)(this, it)
            }

            // A separate route from "live_tv", wired through a different helper.
            composable("live_tv_direct") {
                with(LiveTvRoute(navController)) { Content(it) }
            }

            composable(
                route = "series_detail/{contentId}",
                arguments = listOf(
                    navArgument("contentId") { type = NavType.StringType }
                )
            ) { backStackEntry ->
                with(SeriesDetailRoute(navController)) { Content(backStackEntry) }
            }

            composable(
                route = "season_detail/{seasonId}",
                arguments = listOf(
                    navArgument("seasonId") { type = NavType.StringType }
                )
            ) { backStackEntry ->
                with(SeasonDetailRoute(navController)) { Content(backStackEntry) }
            }
        }
        
        // Profile screen
        composable("profile") {
            // Declared at the top level rather than inside "main", so it sits beside the two
            // nested graphs and is reached by its own route.
            ProfileDestination(it, navController)
        }
    }
}
