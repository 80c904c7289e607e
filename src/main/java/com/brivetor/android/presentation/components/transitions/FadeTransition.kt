/*
 * Compose transition helpers that choose enter and exit animations and hand them to
 * AnimatedVisibility or Crossfade, plus one container that runs its own two-phase fade. In
 * FadeTransitionContainer, a LaunchedEffect sets isTransitioning, which animates alpha to 0. The
 * finish listener then swaps currentState and clears the flag, which animates alpha back to 1. The
 * other functions are stateless: they build EnterTransition and ExitTransition values from tweens
 * and pass visibility straight through.
 */
package com.brivetor.android.presentation.components.transitions

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.shrinkOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

/**
 * Fade transition container: fades the old content out, swaps in the new state, then fades back in.
 * Use this to wrap content that changes based on state to ensure smooth transitions.
 */
@Composable
fun FadeTransitionContainer(
    targetState: Any,
    modifier: Modifier = Modifier,
    animationDuration: Int = 300,
    content: @Composable (Any) -> Unit
) {
    // The state that content actually renders. It lags behind targetState until the fade-out has
    // fully finished.
    var currentState by remember { mutableStateOf(targetState) }
    // Drives the alpha target: true fades out to 0, and false fades back in to 1.
    var isTransitioning by remember { mutableStateOf(false) }

    // One swap is two tweens of animationDuration each, out and then back in, so the default 300
    // takes about 600 ms in total.
    val alpha by animateFloatAsState(
        targetValue = if (isTransitioning) 0f else 1f,
        animationSpec = tween(
            durationMillis = animationDuration,
            easing = FastOutSlowInEasing
        ),
        finishedListener = remember(targetState) {
            { finalValue: Float ->
                if (finalValue == 0f) {
                    // This runs only when alpha settles at 0, the point where the content is
                    // invisible, so the swap is never seen. When the fade-in settles at 1, the
                    // listener does nothing. The listener is remembered per targetState, so it
                    // captures the target current at that moment.
                    currentState = targetState
                    isTransitioning = false
                }
            }
        }
    )

    // Reruns whenever targetState changes. A target equal to currentState starts nothing, and a
    // transition already in progress is not restarted.
    LaunchedEffect(targetState) {
        if (targetState != currentState && !isTransitioning) {
            isTransitioning = true
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .graphicsLayer(alpha = alpha)
    ) {
        // Passes currentState, not targetState, so the old content stays on screen while it fades
        // out.
        content(currentState)
    }
}

/**
 * Crossfade with a default eased tween.
 */
@Composable
fun <T> SmoothCrossfade(
    targetState: T,
    modifier: Modifier = Modifier,
    animationSpec: FiniteAnimationSpec<Float> = tween(400, easing = FastOutSlowInEasing),
    content: @Composable (T) -> Unit
) {
    // Delegates to Crossfade unchanged. The only addition is the default 400 ms eased tween.
    Crossfade(
        targetState = targetState,
        modifier = modifier,
        animationSpec = animationSpec,
        content = content
    )
}

/**
 * Animated visibility wrapper with enhanced enter/exit transitions.
 */
@Composable
fun PageTransition(
    visible: Boolean,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn(tween(300, easing = FastOutSlowInEasing)) +
                           scaleIn(tween(300, easing = FastOutSlowInEasing), initialScale = 0.95f),
    exit: ExitTransition = fadeOut(tween(200, easing = FastOutLinearInEasing)) +
                          scaleOut(tween(200, easing = FastOutLinearInEasing), targetScale = 1.05f),
    content: @Composable () -> Unit
) {
    // With the defaults, content enters by fading in while growing from 95% to full scale over 300
    // ms. It exits faster, fading out while growing to 105% over 200 ms.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = enter,
        exit = exit
    ) {
        content()
    }
}

/**
 * Slide and fade transition.
 */
@Composable
fun SlideAndFadeTransition(
    visible: Boolean,
    modifier: Modifier = Modifier,
    slideDirection: SlideDirection = SlideDirection.Left,
    content: @Composable () -> Unit
) {
    // The offset lambdas return pixels, so this is a fixed 100 px shift whatever the content size.
    val slideDistance = 100

    // The direction names the side content enters from. For example, Left starts at x = -100 px
    // and slides right to 0.
    val enter = when (slideDirection) {
        SlideDirection.Left -> slideInHorizontally(
            animationSpec = tween(300, easing = FastOutSlowInEasing),
            initialOffsetX = { -slideDistance }
        ) + fadeIn(tween(300))

        SlideDirection.Right -> slideInHorizontally(
            animationSpec = tween(300, easing = FastOutSlowInEasing),
            initialOffsetX = { slideDistance }
        ) + fadeIn(tween(300))

        SlideDirection.Up -> slideInVertically(
            animationSpec = tween(300, easing = FastOutSlowInEasing),
            initialOffsetY = { -slideDistance }
        ) + fadeIn(tween(300))

        SlideDirection.Down -> slideInVertically(
            animationSpec = tween(300, easing = FastOutSlowInEasing),
            initialOffsetY = { slideDistance }
        ) + fadeIn(tween(300))
    }

    // Exit offsets have the opposite sign to enter offsets, so motion continues the same way. Left
    // enters moving rightward and also leaves toward +100 px. The exit uses a shorter 200 ms
    // accelerating tween.
    val exit = when (slideDirection) {
        SlideDirection.Left -> slideOutHorizontally(
            animationSpec = tween(200, easing = FastOutLinearInEasing),
            targetOffsetX = { slideDistance }
        ) + fadeOut(tween(200))

        SlideDirection.Right -> slideOutHorizontally(
            animationSpec = tween(200, easing = FastOutLinearInEasing),
            targetOffsetX = { -slideDistance }
        ) + fadeOut(tween(200))

        SlideDirection.Up -> slideOutVertically(
            animationSpec = tween(200, easing = FastOutLinearInEasing),
            targetOffsetY = { slideDistance }
        ) + fadeOut(tween(200))

        SlideDirection.Down -> slideOutVertically(
            animationSpec = tween(200, easing = FastOutLinearInEasing),
            targetOffsetY = { -slideDistance }
        ) + fadeOut(tween(200))
    }

    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = enter,
        exit = exit
    ) {
        content()
    }
}

/**
 * Staggered animation for lists.
 * Items animate in sequence with a delay between each.
 */
@Composable
fun StaggeredFadeIn(
    visible: Boolean,
    itemCount: Int,
    modifier: Modifier = Modifier,
    staggerDelay: Int = 50,
    content: @Composable (Int) -> Unit
) {
    // Creates one AnimatedVisibility per index, all sharing visible and modifier. Each enter is
    // delayed by index * staggerDelay: with the default 50, index 4 starts at 200 ms and finishes
    // at 500 ms. Exits have no delay, so every item leaves together. An itemCount of zero or less
    // emits nothing.
    repeat(itemCount) { index ->
        AnimatedVisibility(
            visible = visible,
            modifier = modifier,
            enter = fadeIn(
                tween(
                    durationMillis = 300,
                    delayMillis = index * staggerDelay,
                    easing = FastOutSlowInEasing
                )
            ) + scaleIn(
                tween(
                    durationMillis = 300,
                    delayMillis = index * staggerDelay,
                    easing = FastOutSlowInEasing
                ),
                initialScale = 0.8f
            ),
            exit = fadeOut(tween(200))
        ) {
            // Receives its position so each item can render its own data.
            content(index)
        }
    }
}

/**
 * Shared element transition simulation.
 */
@Composable
fun SharedElementTransition(
    visible: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // expandIn grows the clip bounds outward from the center over 400 ms while fading in.
    // shrinkOut collapses them back to the center over 300 ms.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(tween(400, easing = FastOutSlowInEasing)) +
                expandIn(tween(400, easing = FastOutSlowInEasing), Alignment.Center),
        exit = fadeOut(tween(300, easing = FastOutLinearInEasing)) +
              shrinkOut(tween(300, easing = FastOutLinearInEasing), Alignment.Center)
    ) {
        content()
    }
}
