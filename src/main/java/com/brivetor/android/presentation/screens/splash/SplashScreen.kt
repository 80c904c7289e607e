/*
 * Shows a splash screen while SplashViewModel checks authentication, then calls one of three
 * navigation callbacks based on its state. The view model's uiState flow is collected into Compose
 * state, which drives two effects and the status text. One effect waits for isCheckComplete and
 * then routes. The other sends the user to auth after five seconds if the check has not completed.
 * The rest draws a gradient background, the logo, a spinner and a status line.
 */
package com.brivetor.android.presentation.screens.splash

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivetor.android.R
import kotlinx.coroutines.delay

@Composable
fun SplashScreen(
    onNavigateToAuth: () -> Unit,
    onNavigateToHome: () -> Unit,
    onNavigateToDeviceRegistration: () -> Unit,
    viewModel: SplashViewModel = hiltViewModel()
) {
    // Reading uiState goes through the State delegate, so every use, including inside the effects,
    // sees the latest emitted value rather than a snapshot.
    val uiState by viewModel.uiState.collectAsState()
    
    // Navigate when authentication check is complete, after a short delay
    LaunchedEffect(uiState.isCheckComplete) {
        // The effect restarts whenever isCheckComplete changes. On first composition it runs with
        // false and does nothing. When the flag turns true it runs again and navigates.
        if (uiState.isCheckComplete) {
            // Keep the splash screen visible for a moment
            delay(1000) // 1 second delay
            
            when {
                // Only an authenticated user who needs no user agent renewal goes past auth. For
                // example, isAuthenticated=true with needsUserAgentRenewal=true falls to the else
                // branch and goes to auth. Among the users who pass, an unregistered device goes
                // to registration first.
                uiState.isAuthenticated && !uiState.needsUserAgentRenewal -> {
                    if (!uiState.isDeviceRegistered) {
                        onNavigateToDeviceRegistration()
                    } else {
                        onNavigateToHome()
                    }
                }
                else -> onNavigateToAuth()
            }
        }
    }
    
    // Timeout so the splash screen doesn't hang
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once per entry into composition and is not restarted by
        // state changes.
        delay(5000) // 5 second timeout
        // If the check completes at 4.5 s, the routing effect is still in its 1 s delay at the 5 s
        // mark, and this check sees completion and does not navigate.
        if (!uiState.isCheckComplete) {
            onNavigateToAuth() // Force navigate to auth if check takes too long
        }
    }
    
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.radialGradient(
                    colors = listOf(
                        Color(0xFF0D1117),
                        Color(0xFF161B22),
                        Color(0xFF21262D),
                        Color(0xFF000000)
                    ),
                    center = Offset(0.3f, 0.2f),
                    radius = 1500f
                )
            ),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // Stream Core logo
            ModernStreamCoreLogo(
                modifier = Modifier.padding(bottom = 32.dp)
            )
            
            // Together with the logo's 32 dp bottom padding, this gives a 64 dp gap between the
            // logo block and the spinner.
            Spacer(modifier = Modifier.height(32.dp))
            
            // Loading spinner
            CircularProgressIndicator(
                modifier = Modifier.size(40.dp),
                color = Color(0xFF58A6FF),
                strokeWidth = 4.dp
            )
            
            Spacer(modifier = Modifier.height(24.dp))
            
            // Modern status text
            Text(
                text = when {
                    // isCheckComplete is tested first, so the verifying text shows until the check
                    // ends, whatever isAuthenticated holds. The welcome text depends on
                    // isAuthenticated alone, so an authenticated user who needs renewal sees it
                    // while being routed to auth.
                    uiState.isCheckComplete && uiState.isAuthenticated -> stringResource(R.string.splash_welcome_back)
                    uiState.isCheckComplete && !uiState.isAuthenticated -> stringResource(R.string.splash_redirecting_login)
                    else -> stringResource(R.string.splash_verifying_auth)
                },
                color = Color(0xFFF0F6FC),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Stacks a 140 dp image card, a gradient title and a subtitle. The caller's modifier applies only
 * to the outer column.
 */
@Composable
private fun ModernStreamCoreLogo(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // Logo image on a transparent card
        Card(
            modifier = Modifier.size(140.dp),
            shape = RoundedCornerShape(28.dp), // Square with rounded corners
            colors = CardDefaults.cardColors(
                containerColor = Color.Transparent
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 20.dp
            )
        ) {
            // ContentScale.Fit keeps the drawable's aspect ratio inside the 140 dp square, so it
            // may leave transparent margins on one axis.
            androidx.compose.foundation.Image(
                painter = androidx.compose.ui.res.painterResource(
                    id = com.brivetor.android.R.drawable.ic_launcher_foreground
                ),
                contentDescription = "Stream Core Logo",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        }
        
        // The title below gets its gradient only through the TextStyle brush. Its fontSize, weight
        // and letterSpacing are passed directly, and these take precedence over the same fields in
        // that style.
        Spacer(modifier = Modifier.height(24.dp))
        
        // Modern gradient title text
        Text(
            text = "Streamcore",
            fontSize = 36.sp,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center,
            style = TextStyle(
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color(0xFFF8FAFC),
                        Color(0xFFE2E8F0),
                        Color(0xFFCBD5E1)
                    )
                )
            ),
            letterSpacing = 2.sp
        )
        
        // Unlike the title, which is a fixed literal, the subtitle comes from a string resource
        // and uses a flat color instead of a gradient.
        Spacer(modifier = Modifier.height(12.dp))
        
        // Subtitle with accent color
        Text(
            text = stringResource(R.string.platform_premium_streaming),
            color = Color(0xFF94A3B8),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            letterSpacing = 1.2.sp
        )
    }
}
