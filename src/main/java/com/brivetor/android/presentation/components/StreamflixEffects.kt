/*
 * Draws decorative Compose layers, each an animated Box whose scale, alpha, offset or gradient is
 * driven by float animations. Some animations flip their target on a Boolean argument through
 * animateFloatAsState (glow, focus, ripple, particle fade). Others loop through
 * rememberInfiniteTransition for as long as the composable stays in composition (shimmer, pulse,
 * background). Default colors come from the theme package, and the functions share no state with
 * one another. Only the ripple reports back to its caller, through a callback.
 */
package com.brivetor.android.presentation.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import com.brivetor.android.presentation.theme.background
import com.brivetor.android.presentation.theme.backgroundVariant
import com.brivetor.android.presentation.theme.primary
import com.brivetor.android.presentation.theme.secondary
import com.brivetor.android.presentation.theme.surface1
import com.brivetor.android.presentation.theme.surface2
import kotlinx.coroutines.delay

/**
 * Draws particleCount blurred radial dots in a full-size box. Each dot fades in after a staggered
 * start and gets a random size and horizontal position that are remembered for its slot.
 */
@Composable
fun StreamflixFloatingParticles(
    modifier: Modifier = Modifier,
    particleCount: Int = 8,
    animationDuration: Int = 8000
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        repeat(particleCount) { index ->
            val delay = (index * 1000L)
            // Starts false, so each particle begins invisible at alpha 0 and sits at y = 200 dp
            // until its LaunchedEffect flips it.
            var isVisible by remember { mutableStateOf(false) }
            
            // Fades from 0 to a faint 0.15 over 2000 ms once the particle is visible.
            val alpha by animateFloatAsState(
                targetValue = if (isVisible) 0.15f else 0f,
                animationSpec = tween(2000),
                label = "particle_alpha_$index"
            )
            
            // When visibility flips, the target moves from 200 to -200, giving 400 dp of upward
            // travel paced by animationDuration with linear easing.
            val offsetY by animateFloatAsState(
                targetValue = if (isVisible) -200f else 200f,
                animationSpec = infiniteRepeatable(
                    animation = tween(animationDuration, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                ),
                label = "particle_offset_$index"
            )

            // Keyed on Unit, so it runs once when the particle enters composition and
            // recompositions do not restart the delay.
            LaunchedEffect(Unit) {
                delay(delay)
                isVisible = true
            }

            // Size (20 to 40 dp) and x (0 to 300 dp) are wrapped in remember, so they are picked
            // once and do not jump on every recomposition; y follows offsetY.
            Box(
                modifier = Modifier
                    .size(remember { (20..40).random() }.dp)
                    .offset(
                        x = remember { (0..300).random() }.dp,
                        y = offsetY.dp
                    )
                    .alpha(alpha)
                    .background(
                        brush = Brush.radialGradient(
                            colors = listOf(
                                secondary.copy(alpha = 0.6f),
                                Color.Transparent
                            )
                        ),
                        shape = CircleShape
                    )
                    .blur(2.dp)
            )
        }
    }
}

/**
 * When active, alpha goes to 0.8 × intensity (intensity 0.5 gives 0.4) and scale goes to 1.2, both
 * over 300 ms. When inactive they return to 0 and 1, so the box disappears.
 */
@Composable
fun StreamflixGlowEffect(
    modifier: Modifier = Modifier,
    isActive: Boolean = false,
    glowColor: Color = secondary,
    intensity: Float = 1.0f
) {
    val glowAlpha by animateFloatAsState(
        targetValue = if (isActive) 0.8f * intensity else 0f,
        animationSpec = tween(300),
        label = "glow_alpha"
    )
    
    val glowScale by animateFloatAsState(
        targetValue = if (isActive) 1.2f else 1f,
        animationSpec = tween(300),
        label = "glow_scale"
    )

    // The gradient's own alphas are multiplied by the layer alpha, so at intensity 1 the centre
    // shows at 0.4 × 0.8 = 0.32.
    Box(
        modifier = modifier
            .scale(glowScale)
            .alpha(glowAlpha)
            .background(
                brush = Brush.radialGradient(
                    colors = listOf(
                        glowColor.copy(alpha = 0.4f),
                        glowColor.copy(alpha = 0.1f),
                        Color.Transparent
                    )
                ),
                shape = RoundedCornerShape(16.dp)
            )
            .blur(8.dp)
    )
}

@Composable
fun StreamflixShimmerEffect(
    modifier: Modifier = Modifier,
    isLoading: Boolean = true
) {
    val shimmerColors = listOf(
        surface1.copy(alpha = 0.9f),
        surface2.copy(alpha = 0.5f),
        surface1.copy(alpha = 0.9f)
    )

    // Created before the isLoading check, so the loop keeps running while loading is false.
    // translate restarts from 0 to 1000 every 1200 ms.
    val transition = rememberInfiniteTransition(label = "shimmer")
    val translate by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1200,
                easing = FastOutSlowInEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmer_translate"
    )

    // When not loading, nothing is emitted and the caller's modifier is not applied at all.
    if (isLoading) {
        // The gradient spans 200 px behind translate; at 600 it runs from x = 400 to 600. Outside
        // that band the default clamp mode repeats the end colours, which are both surface1, so
        // only the band shows surface2.
        Box(
            modifier = modifier
                .background(
                    brush = Brush.linearGradient(
                        colors = shimmerColors,
                        start = Offset(translate - 200f, 0f),
                        end = Offset(translate, 0f)
                    )
                )
        )
    }
}

/**
 * With isActive false, initial and target values are equal, so the box stays static at scale 1 and
 * alpha 0.7. When active, it swings 1↔1.05 and 0.7↔1, reversing every duration ms; the default
 * full cycle is 3000 ms.
 */
@Composable
fun StreamflixPulseEffect(
    modifier: Modifier = Modifier,
    isActive: Boolean = false,
    pulseColor: Color = primary,
    duration: Int = 1500
) {
    val infiniteTransition = rememberInfiniteTransition(label = "pulse")
    
    val scale by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = if (isActive) 1.05f else 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(duration, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "pulse_scale"
    )
    
    val alpha by infiniteTransition.animateFloat(
        initialValue = 0.7f,
        targetValue = if (isActive) 1.0f else 0.7f,
        animationSpec = infiniteRepeatable(
            animation = tween(duration, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "pulse_alpha"
    )

    // The fill is only 0.1 alpha before the pulsing layer alpha is applied on top.
    Box(
        modifier = modifier
            .scale(scale)
            .alpha(alpha)
            .background(
                color = pulseColor.copy(alpha = 0.1f),
                shape = RoundedCornerShape(8.dp)
            )
    )
}

@Composable
fun StreamflixRippleEffect(
    modifier: Modifier = Modifier,
    isTriggered: Boolean = false,
    rippleColor: Color = secondary,
    onAnimationEnd: () -> Unit = { }
) {
    // Drives both animations: while true, scale grows 0→2 and alpha fades 0.6→0 over 600 ms.
    var animationPlaying by remember { mutableStateOf(false) }
    
    val scale by animateFloatAsState(
        targetValue = if (animationPlaying) 2.0f else 0f,
        animationSpec = tween(600, easing = FastOutSlowInEasing),
        label = "ripple_scale",
        finishedListener = {
            if (animationPlaying) {
                // Resetting sends scale back to 0 and alpha back to 0.6, which readies the ripple
                // for the next trigger.
                animationPlaying = false
                onAnimationEnd()
            }
        }
    )
    
    val alpha by animateFloatAsState(
        targetValue = if (animationPlaying) 0f else 0.6f,
        animationSpec = tween(600, easing = FastOutSlowInEasing),
        label = "ripple_alpha"
    )

    // Keyed on isTriggered, so only a change to true, or entering composition with true, starts a
    // ripple. The caller must set it false again before another trigger can fire.
    LaunchedEffect(isTriggered) {
        if (isTriggered) {
            animationPlaying = true
        }
    }

    // At rest scale is 0, so the circle stays hidden even though alpha sits at 0.6.
    Box(
        modifier = modifier
            .scale(scale)
            .alpha(alpha)
            .background(
                color = rippleColor,
                shape = CircleShape
            )
    )
}

@Composable
fun StreamflixAnimatedBackground(
    modifier: Modifier = Modifier
) {
    val infiniteTransition = rememberInfiniteTransition(label = "background")
    
    // Runs 0→1 over 20 s, then back over 20 s, because the repeat mode is Reverse.
    val gradientOffset by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(20000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "gradient_offset"
    )

    // Positions are in pixels: at offset 0.5 the gradient runs from (500, 0) to (1000, 1000), so
    // the diagonal band drifts 1000 px each way.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        background,
                        backgroundVariant,
                        background
                    ),
                    start = Offset(gradientOffset * 1000f, 0f),
                    end = Offset((gradientOffset + 0.5f) * 1000f, 1000f)
                )
            )
    )
}

@Composable
fun StreamflixFocusIndicator(
    modifier: Modifier = Modifier,
    isFocused: Boolean = false,
    borderColor: Color = primary,
    glowColor: Color = primary
) {
    // Reaches 1 when focused, but the fill multiplies it by 0.2, so the tint never exceeds 0.2
    // alpha.
    val borderAlpha by animateFloatAsState(
        targetValue = if (isFocused) 1f else 0f,
        animationSpec = tween(200),
        label = "border_alpha"
    )
    
    val glowAlpha by animateFloatAsState(
        targetValue = if (isFocused) 0.6f else 0f,
        animationSpec = tween(200),
        label = "glow_alpha"
    )

    Box(
        modifier = modifier
            .graphicsLayer {
                // Elevation switches at once with isFocused, while the shadow colours fade in and
                // out with glowAlpha over 200 ms.
                shadowElevation = if (isFocused) 12.dp.toPx() else 0f
                ambientShadowColor = glowColor.copy(alpha = glowAlpha)
                spotShadowColor = glowColor.copy(alpha = glowAlpha)
            }
            .background(
                color = borderColor.copy(alpha = borderAlpha * 0.2f),
                shape = RoundedCornerShape(8.dp)
            )
    )
}
