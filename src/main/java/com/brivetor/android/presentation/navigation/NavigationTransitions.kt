/*
 * Holds shared enter and exit transitions for navigation destinations, each built by adding a fade
 * to a scale with matching tween timing. A screen entering grows from 95% while fading in, and a
 * screen leaving grows toward 105% while fading out.
 */
package com.brivetor.android.presentation.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut

/**
 * Enter and exit transitions used between navigation destinations.
 */
object NavigationTransitions {
    
    /**
     * Fade in combined with a slight scale up from 95%.
     */
    val fadeIn: EnterTransition = fadeIn(
        animationSpec = tween(
            durationMillis = 300,
            easing = FastOutSlowInEasing
        )
    ) + scaleIn(
        animationSpec = tween(
            durationMillis = 300,
            easing = FastOutSlowInEasing
        ),
        initialScale = 0.95f
    )

    /**
     * The exit runs in 200 ms, shorter than the 300 ms enter, and uses FastOutLinearIn easing, so
     * it speeds up toward the end and the leaving screen clears before the new one settles.
     */
    val fadeOut: ExitTransition = fadeOut(
        animationSpec = tween(
            durationMillis = 200,
            easing = FastOutLinearInEasing
        )
    ) + scaleOut(
        animationSpec = tween(
            durationMillis = 200,
            easing = FastOutLinearInEasing
        ),
        targetScale = 1.05f
    )
}
