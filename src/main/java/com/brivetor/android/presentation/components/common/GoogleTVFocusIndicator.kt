/*
 * Draws focus feedback around any composable content: when focused, the content scales, gains an
 * animated border and gets a translucent layer offset behind it. GoogleTVFocusIndicator takes its
 * focus flag from the caller, while GoogleTVFocusableContainer tracks focus itself through
 * onFocusChanged and, when given onClick, also holds a short-lived pressed flag. Both derive three
 * animated values (scale, border color, glow alpha) from those flags. They feed them into a Box
 * stack that draws the glow first and the bordered content on top.
 */
package com.brivetor.android.presentation.components.common

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun GoogleTVFocusIndicator(
    isFocused: Boolean,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(16.dp),
    borderWidth: Dp = 3.dp,
    borderColor: Color = Color(0xFF4285F4),
    glowColor: Color = Color(0x334285F4),
    scaleOnFocus: Float = 1.05f,
    animationDuration: Int = 200,
    content: @Composable BoxScope.() -> Unit
) {
    // Scale runs on a medium-bouncy spring, not the tween, so animationDuration does not affect it
    // and the default 1.05 target can overshoot slightly before settling.
    val scale by animateFloatAsState(
        targetValue = if (isFocused) scaleOnFocus else 1.0f,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessHigh
        ),
        label = "scale"
    )

    val borderColorAnimated by animateColorAsState(
        targetValue = if (isFocused) borderColor else Color.Transparent,
        animationSpec = tween(animationDuration, easing = LinearOutSlowInEasing),
        label = "borderColor"
    )

    // Later multiplied by 0.3 and written with copy(alpha = ...), which replaces glowColor's own
    // alpha, so the glow tops out at alpha 0.3 whatever glowColor's alpha is.
    val glowAlpha by animateFloatAsState(
        targetValue = if (isFocused) 1.0f else 0.0f,
        animationSpec = tween(animationDuration, easing = LinearOutSlowInEasing),
        label = "glowAlpha"
    )

    // Scaling the outer Box transforms the glow and the border together; scale is a draw-layer
    // transform, so the layout size and neighbouring items do not move.
    Box(
        modifier = modifier
            .scale(scale)
    ) {
        // Outer glow effect
        if (isFocused) {
            // Fills the parent Box and is shifted 4dp right and 4dp down without changing size, so
            // it shows past the bottom-right edge like a shadow.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .offset(4.dp, 4.dp)
                    .background(
                        color = glowColor.copy(alpha = glowAlpha * 0.3f),
                        shape = shape
                    )
            )
        }

        // Main border
        Box(
            modifier = Modifier
                .fillMaxSize()
                .border(
                    width = if (isFocused) borderWidth else 0.dp,
                    color = borderColorAnimated,
                    shape = shape
                )
                .clip(shape)
        ) {
            // Content is clipped to shape, so anything it draws stays inside the rounded corners.
            content()
        }
    }
}

@Composable
fun GoogleTVFocusableContainer(
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(16.dp),
    borderWidth: Dp = 3.dp,
    borderColor: Color = Color(0xFF4285F4),
    glowColor: Color = Color(0x334285F4),
    scaleOnFocus: Float = 1.05f,
    scaleOnPress: Float = 0.95f,
    animationDuration: Int = 200,
    enabled: Boolean = true,
    content: @Composable BoxScope.(isFocused: Boolean, isPressed: Boolean) -> Unit
) {
    // Starts false and changes only through the onFocusChanged callback attached to the outer Box
    // below.
    var isFocused by remember { mutableStateOf(false) }
    // Set only inside the Card click handler, so it stays false when onClick is null.
    var isPressed by remember { mutableStateOf(false) }

    // Press takes priority over focus: a focused item that is clicked goes toward 0.95 for about
    // 100ms, then back toward 1.05.
    val scale by animateFloatAsState(
        targetValue = when {
            isPressed -> scaleOnPress
            isFocused -> scaleOnFocus
            else -> 1.0f
        },
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessHigh
        ),
        label = "scale"
    )

    // The border and glow require enabled, but scale does not, so a disabled item still scales
    // when focused.
    val borderColorAnimated by animateColorAsState(
        targetValue = if (isFocused && enabled) borderColor else Color.Transparent,
        animationSpec = tween(animationDuration, easing = LinearOutSlowInEasing),
        label = "borderColor"
    )

    val glowAlpha by animateFloatAsState(
        targetValue = if (isFocused && enabled) 1.0f else 0.0f,
        animationSpec = tween(animationDuration, easing = LinearOutSlowInEasing),
        label = "glowAlpha"
    )

    // Shadows the parameter, so the Box below gets the caller's modifier with the scale and the
    // focus listener appended.
    val modifier = modifier
        .scale(scale)
        .onFocusChanged { isFocused = it.isFocused }

    Box(
        modifier = modifier
    ) {
        // 外层发光效果
        if (isFocused && enabled) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .offset(4.dp, 4.dp)
                    .background(
                        color = glowColor.copy(alpha = glowAlpha * 0.3f),
                        shape = shape
                    )
            )
        }

        // With a handler, a Card provides the clickable surface; its container color is
        // transparent and its elevation zero, so only the custom border and glow show.
        if (onClick != null) {
            // 使用Card来处理点击
            Card(
                onClick = {
                    if (enabled) {
                        // Set before onClick runs, so the scale starts moving toward scaleOnPress
                        // even if onClick does work or triggers recomposition.
                        isPressed = true
                        onClick()
                        // 延迟重置按下状态
                        CoroutineScope(Dispatchers.Main).launch {
                            // After 100ms the flag clears and scale animates back to the focused
                            // or resting value.
                            delay(100)
                            isPressed = false
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxSize()
                    .border(
                        width = if (isFocused && enabled) borderWidth else 0.dp,
                        color = borderColorAnimated,
                        shape = shape
                    ),
                shape = shape,
                colors = CardDefaults.cardColors(
                    containerColor = Color.Transparent
                ),
                elevation = CardDefaults.cardElevation(
                    defaultElevation = 0.dp
                )
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    // Both flags are passed in so the content can restyle itself, for example
                    // while pressed.
                    content(isFocused, isPressed)
                }
            }
        } else {
            // Without a handler, this is a plain bordered and clipped Box, like the one in
            // GoogleTVFocusIndicator.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .border(
                        width = if (isFocused && enabled) borderWidth else 0.dp,
                        color = borderColorAnimated,
                        shape = shape
                    )
                    .clip(shape)
            ) {
                // isPressed is always false on this path, because only the Card click handler sets
                // it.
                content(isFocused, isPressed)
            }
        }
    }
}
