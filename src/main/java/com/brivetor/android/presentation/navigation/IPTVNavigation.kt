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
    Timber.d("Setting up IPTV Navigation")

    
    // Every launch enters through splash, which picks auth, main or registration.
    NavHost(
        navController = navController,
        startDestination = "splash"
    ) {
        // Splash Screen - Initial app launch
        composable("splash") {

            com.brivetor.android.presentation.screens.splash.SplashScreen(
                onNavigateToLogin = {
                    navController.navigate("auth") {
                        // Removing splash inclusively takes it off the back stack, so Back from
                        // the auth graph leaves the app instead of reopening splash.
                        popUpTo("splash") { inclusive = true }
                    }
                },

                onNavigateToHome = {
                    navController.navigate("main") {
                        // Same rule as the login branch, so Back from home never returns to
                        // splash.
                        popUpTo("splash") { inclusive = true }
                    }
                },
                onNavigateToDeviceRegistration = {
                    navController.navigate("device_registration") {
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

                com.brivetor.android.presentation.screens.auth.UserLoginScreen(
                    onNavigateToDeviceRegistration = {
                        navController.navigate("device_registration")
                    }

                )
            }
            // This sits inside the auth graph but is reached from splash by its own route name, so
            // route names must stay unique across the whole host.
            composable("device_registration") {

            }




            composable(
                route = "activation/{token}",
                arguments = listOf(
                    navArgument("token") { type = NavType.StringType }
                )
            ) {

            }
        }
        
        // Main app graph
        navigation(
            startDestination = "home",
            route = "main"
        ) {
            composable("home") {

            }
            
            composable("search") {

            }
            
            composable(
                route = "detail/{contentId}",
                arguments = listOf(
                    navArgument("contentId") { type = NavType.StringType }
                )
            ) {

            }
            
            // The type query argument is optional. "player/42" gets type "content", and
            // "player/42?type=live" gets "live". contentId has no default, so it must always be
            // given.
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

            }
            
            // Episodic player routes
            composable(
                route = "episodic_player/{contentId}",
                arguments = listOf(
                    navArgument("contentId") { type = NavType.StringType }
                )
            ) { backStackEntry ->

            }
            
            // This route and the one above share a prefix and differ by segment count.
            // "episodic_player/7" matches the one-argument route and "episodic_player/7/3" matches
            // this one.
            composable(
                route = "episodic_player/{contentId}/{episodeId}",
                arguments = listOf(
                    navArgument("contentId") { type = NavType.StringType },
                    navArgument("episodeId") { type = NavType.StringType }
                )
            ) { backStackEntry ->

            }
            
            composable(
                route = "category/{categoryId}",
                arguments = listOf(
                    navArgument("categoryId") { type = NavType.StringType }
                )
            ) {

            }
            
            composable("settings") {

            }
            
            composable("device_management") {

            }

            composable("live_tv") {

            }

            composable("events") {

            }

            composable("live_tv_direct") {

            }

            composable(
                route = "series_detail/{contentId}",
                arguments = listOf(
                    navArgument("contentId") { type = NavType.StringType }
                )
            ) { backStackEntry ->

            }

            composable(
                route = "season_detail/{seasonId}",
                arguments = listOf(
                    navArgument("seasonId") { type = NavType.StringType }
                )
            ) { backStackEntry ->

            }
        }
        
        // Profile screen
        composable("profile") {

        }
    }
}
