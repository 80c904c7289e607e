/*
 * Builds Compose modifiers that animate a card when it gains TV focus: the card grows, its shadow
 * deepens, a colored border fades in and, optionally, a glow and a moving light band appear.
 * Nested objects and enums hold the durations, easings, springs, sizes and scale factors that the
 * modifiers read. googleTVFocus listens for focus itself. googleTVFocusable listens once and
 * passes the same focused flag to googleTVFocusInternal, googleTVGlow and googleTVShimmer. Focus
 * changes are seen only when a focus target sits after these modifiers in the chain or inside the
 * content they wrap.
 */
package com.brivetor.android.presentation.theme

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Google TV-style focus animations for TV navigation.
 *
 * Provides consistent focus effects:
 * - Smooth scale animation (1.0x -> 1.05x)
 * - Bold 4dp border color change (transparent -> blue)
 * - Subtle glow effect
 * - Optional shimmer animation
 *
 * Usage:
 * ```
 * LazyRow {
 *     items(channels) { channel ->
 *         ChannelCard(
 *             channel = channel,
 *             modifier = Modifier.googleTVFocusable()
 *         )
 *     }
 * }
 * ```
 */
object GoogleTVFocus {

    // ==================== ANIMATION CONSTANTS ====================

    /**
     * Animation durations and easings
     */
    object Animation {
        /**
         * Durations are in milliseconds and feed tween specs: FOCUS_DURATION times the shadow
         * change, and COLOR_DURATION times the border color, glow alpha and shimmer fade.
         */
        const val FOCUS_DURATION = 200
        const val SCALE_DURATION = 150
        const val COLOR_DURATION = 250

        /**
         * FOCUS_EASING shapes the elevation tween, and COLOR_EASING shapes the border color, glow
         * alpha and shimmer alpha tweens.
         */
        val FOCUS_EASING: Easing = FastOutSlowInEasing
        val SCALE_EASING: Easing = LinearOutSlowInEasing
        val COLOR_EASING: Easing = LinearOutSlowInEasing

        /**
         * Spring specs for elastic animations (Google TV style)
         */
        val BOUNCE_SPRING = spring<Float>(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessHigh
        )

        val SMOOTH_SPRING = spring<Float>(
            dampingRatio = Spring.DampingRatioNoBouncy,
            stiffness = Spring.StiffnessMedium
        )
    }

    // ==================== FOCUS LEVELS ====================

    enum class FocusLevel {
        None,
        Focused,
        Pressed,
        Disabled
    }

    // ==================== PREDEFINED SCALES ====================

    enum class FocusScaleType(val scale: Float) {
        /**
         * Each entry carries the factor the scale animation targets while focused; for example,
         * Medium grows a 200 dp card to 210 dp.
         */
        Small(1.02f),
        Medium(1.05f),
        Large(1.08f)
    }

    // ==================== VISUAL CONSTANTS ====================

    object Visual {
        // Border constants
        val BORDER_WIDTH = 3.dp
        /**
         * BORDER_RADIUS is the default corner radius for both the shadow and border shapes.
         * BORDER_OFFSET is the inner padding applied after the border; it equals the 4 dp focused
         * border width, so content sits inside the stroke.
         */
        val BORDER_RADIUS = 16.dp
        val BORDER_OFFSET = 4.dp

        // Elevation constants
        val DEFAULT_ELEVATION = 4.dp
        /**
         * Shadow depth targets are 4 dp at rest, 12 dp while focused and 2 dp while pressed, and
         * the elevation tween moves between them.
         */
        val FOCUS_ELEVATION = 12.dp
        val PRESSED_ELEVATION = 2.dp

        // Glow constants
        val GLOW_RADIUS = 8.dp
        /**
         * Peak alpha the glow color reaches while focused; the glow shadow itself is GLOW_RADIUS
         * deep.
         */
        const val GLOW_ALPHA = 0.3f

        // Scale values
        const val FOCUS_SCALE_SMALL = 1.02f
        /**
         * These repeat the FocusScaleType factors; the modifiers read the focused scale from the
         * enum and take only PRESSED_SCALE and DEFAULT_SCALE from here.
         */
        const val FOCUS_SCALE_MEDIUM = 1.05f
        const val FOCUS_SCALE_LARGE = 1.08f
        const val PRESSED_SCALE = 0.95f
        const val DEFAULT_SCALE = 1.0f
    }

    // ==================== GOOGLE TV FOCUS MODIFIER ====================

    /**
     * Google TV-style focus animation modifier.
     *
     * Applies consistent focus effects:
     * - Smooth scale animation
     * - Bold colored border (4dp when focused)
     * - Subtle dynamic elevation
     *
     * @param scaleType Scale type for different card sizes (Small, Medium, Large)
     * @param borderRadius Border radius in dp
     * @param elevation Enable elevation effect
     * @return Modifier with Google TV-style focus animations
     */
    @Composable
    fun Modifier.googleTVFocus(
        scaleType: FocusScaleType = FocusScaleType.Medium,
        borderRadius: Dp = Visual.BORDER_RADIUS,
        elevation: Boolean = true
    ): Modifier {
        // Remembered across recompositions, so the flag set by the onFocusChanged callback below
        // survives, and changing it recomposes with new animation targets.
        var isFocused by remember { mutableStateOf(false) }
        var isPressed by remember { mutableStateOf(false) }

        // Scale animation with bounce effect
        val scale by animateFloatAsState(
            targetValue = when {
                // Pressed wins over focused, which wins over rest. The medium-bouncy spring
                // overshoots, so going from 1.0 to 1.05 the card briefly passes above 1.05 before
                // settling.
                isPressed -> Visual.PRESSED_SCALE
                isFocused -> scaleType.scale
                else -> Visual.DEFAULT_SCALE
            },
            animationSpec = Animation.BOUNCE_SPRING,
            label = "focus_scale"
        )

        // Dynamic elevation
        val elevationValue by animateDpAsState(
            targetValue = when {
                // Uses the same priority order as scale to pick the shadow depth that the 200 ms
                // tween then moves toward.
                isPressed -> Visual.PRESSED_ELEVATION
                isFocused -> Visual.FOCUS_ELEVATION
                else -> Visual.DEFAULT_ELEVATION
            },
            animationSpec = tween<Dp>(
                durationMillis = Animation.FOCUS_DURATION,
                easing = Animation.FOCUS_EASING
            ),
            label = "focus_elevation"
        )

        // Border color animation
        val borderColor by animateColorAsState(
            targetValue = if (isFocused) FocusBorder else Color.Transparent,
            animationSpec = tween(
                durationMillis = Animation.COLOR_DURATION,
                easing = Animation.COLOR_EASING
            ),
            label = "focus_border_color"
        )

        // Order matters: scale comes before shadow and border so both grow with the card, and
        // padding comes last so the content is inset inside the border. The border width is not
        // animated; it jumps between 4 dp and 0 dp, so on losing focus the border vanishes at once
        // while only the fade-in of the color is visible.
        return this
            .onFocusChanged { focusState ->
                isFocused = focusState.isFocused
            }
            .scale(scale)
            .then(
                if (elevation) {
                    // The shadow uses the same rounded shape as the border, so the two outlines
                    // match.
                    Modifier.shadow(
                        elevation = elevationValue,
                        shape = RoundedCornerShape(borderRadius)
                    )
                } else {
                    Modifier
                }
            )
            .border(
                width = if (isFocused) 4.dp else 0.dp,
                color = borderColor,
                shape = RoundedCornerShape(borderRadius)
            )
            .padding(Visual.BORDER_OFFSET)
    }

    // ==================== GLOW EFFECT ====================

    /**
     * Subtle glow effect for focused state.
     *
     * @param focused Whether the element is focused
     * @param glowColor Glow color (defaults to FocusGlow from theme)
     * @return Modifier with glow effect
     */
    @Composable
    fun Modifier.googleTVGlow(
        focused: Boolean = false,
        glowColor: Color = FocusGlow
    ): Modifier {
        // Glow alpha fades between 0 and 0.3 over 250 ms whenever the caller's focused flag flips;
        // this function does not observe focus itself.
        val glowAlpha by animateFloatAsState(
            targetValue = if (focused) Visual.GLOW_ALPHA else 0f,
            animationSpec = tween(
                durationMillis = Animation.COLOR_DURATION,
                easing = Animation.COLOR_EASING
            ),
            label = "glow_alpha"
        )

        // The glow is a graphicsLayer shadow tinted with the glow color; nothing else is drawn.
        return this.graphicsLayer {
            // Shadow depth switches instantly between 8 dp and 0, converted to pixels with the
            // layer's density; only the color alpha animates.
            shadowElevation = if (focused) Visual.GLOW_RADIUS.toPx() else 0f
            // copy replaces the glow color's alpha with the animated value rather than multiplying
            // it. Colored ambient and spot shadows take effect on Android 9 (API 28) and later.
            ambientShadowColor = glowColor.copy(alpha = glowAlpha)
            spotShadowColor = glowColor.copy(alpha = glowAlpha)
        }
    }

    // ==================== SHIMMER ANIMATION ====================

    /**
     * Shimmer animation drawn over the content while focused.
     *
     * @param focused Whether the element is focused
     * @param shimmerColor Shimmer color (semi-transparent white)
     * @return Modifier with shimmer animation
     */
    @Composable
    fun Modifier.googleTVShimmer(
        focused: Boolean = false,
        shimmerColor: Color = Color.White.copy(alpha = 0.08f)
    ): Modifier {
        // The infinite transition runs whether or not the element is focused; focus only gates the
        // drawing below.
        val infiniteTransition = rememberInfiniteTransition(label = "shimmer")
        // The offset sweeps from -2 to 2 every 3.5 s and then jumps back to -2 because of Restart,
        // so the band always moves in one direction.
        val shimmerOffset by infiniteTransition.animateFloat(
            initialValue = -2f,
            targetValue = 2f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 3500,
                    easing = CubicBezierEasing(0.4f, 0.0f, 0.2f, 1.0f)
                ),
                repeatMode = RepeatMode.Restart
            ),
            label = "shimmer_offset"
        )

        // Exposition du shimmer uniquement quand focused
        val shimmerAlpha by animateFloatAsState(
            targetValue = if (focused) 1f else 0f,
            animationSpec = tween(
                durationMillis = Animation.COLOR_DURATION,
                easing = Animation.COLOR_EASING
            ),
            label = "shimmer_alpha"
        )

        // Content is drawn first and the band on top, so the shimmer overlays the card rather than
        // hiding it.
        return this.drawWithContent {
            drawContent()

            // Both checks are needed: the focused flag stops drawing at once on blur, so the alpha
            // tween is visible only while fading in.
            if (focused && shimmerAlpha > 0f) {
                // The band is a quarter of the width and the full height. With a width of 400 px,
                // shimmerWidth is 100 and startX = offset * 550 - 100, running from -1200 to 1000.
                // The band therefore overlaps the card only while offset is between 0 and about
                // 0.91, and lies off to the side for the rest of the cycle.
                val shimmerWidth = size.width * 0.25f
                // angleOffset is 40% of the height, and the gradient endpoints reach 0.2 of it
                // beyond the band's corners. The colors therefore run diagonally from top-left to
                // bottom-right, which slants the highlight.
                val shimmerHeight = size.height

                // Position animée du shimmer
                val startX = shimmerOffset * (size.width + shimmerWidth * 1.5f) - shimmerWidth
                // Décalage donnant l'inclinaison du dégradé
                val angleOffset = shimmerHeight * 0.4f

                // Effet de dégradé
                val gradient = Brush.linearGradient(
                    colors = listOf(
                        Color.Transparent,
                        Color.Transparent,
                        shimmerColor.copy(alpha = shimmerAlpha * 0.08f),
                        shimmerColor.copy(alpha = shimmerAlpha * 0.15f),
                        shimmerColor.copy(alpha = shimmerAlpha * 0.20f),
                        shimmerColor.copy(alpha = shimmerAlpha * 0.15f),
                        shimmerColor.copy(alpha = shimmerAlpha * 0.08f),
                        Color.Transparent,
                        Color.Transparent
                    ),
                    start = Offset(x = startX - angleOffset * 0.2f, y = -angleOffset * 0.2f),
                    end = Offset(x = startX + shimmerWidth + angleOffset * 0.2f, y = shimmerHeight + angleOffset * 0.2f)
                )

                // Peak alpha is 0.20 times shimmerAlpha, because copy replaces shimmerColor's own
                // 0.08 alpha. The nine stops put transparent ends around a soft center inside this
                // quarter-width rect.
                drawRect(
                    brush = gradient,
                    topLeft = Offset(x = startX, y = 0f),
                    size = Size(shimmerWidth, shimmerHeight)
                )
            }
        }
    }

    // ==================== FOCUS COLORS ====================

    /**
     * Access current focus colors from theme.
     *
     * @return Focus colors (border, glow, background)
     */
    @Composable
    fun focusColors() = FocusColors(
        border = FocusBorder,
        glow = FocusGlow,
        background = FocusBackground
    )

    /**
     * Plain holder returned by focusColors, bundling the theme's FocusBorder, FocusGlow and
     * FocusBackground values.
     */
    data class FocusColors(
        val border: Color,
        val glow: Color,
        val background: Color
    )

    // ==================== COMPOSITE MODIFIER ====================

    /**
     * Composite modifier that combines Google TV-style focus animations.
     *
     * @param scaleType Scale type for cards
     * @param borderRadius Border radius
     * @param elevation Enable elevation
     * @param glow Enable glow effect
     * @param shimmer Enable shimmer animation
     * @return Modifier with complete Google TV focus effect
     */
    @Composable
    fun Modifier.googleTVFocusable(
        scaleType: FocusScaleType = FocusScaleType.Medium,
        borderRadius: Dp = Visual.BORDER_RADIUS,
        elevation: Boolean = true,
        glow: Boolean = true,
        shimmer: Boolean = true
    ): Modifier {
        // One focus flag, updated by the single onFocusChanged listener, drives the border, glow
        // and shimmer, so all three switch together.
        var isFocused by remember { mutableStateOf(false) }

        // Glow and shimmer are chained after googleTVFocusInternal, which ends with the 4 dp
        // padding, so they apply to the inset content area rather than the bordered box. Passing
        // false for either leaves the chain unchanged.
        return this
            .onFocusChanged { state ->
                isFocused = state.isFocused
            }
            .googleTVFocusInternal(
                scaleType = scaleType,
                borderRadius = borderRadius,
                elevation = elevation,
                isFocused = isFocused
            )
            .then(if (glow) Modifier.googleTVGlow(focused = isFocused) else Modifier)
            .then(if (shimmer) Modifier.googleTVShimmer(focused = isFocused) else Modifier)
    }

    /**
     * Builds the same scale, shadow, border and padding chain as googleTVFocus, but focus comes in
     * as a parameter instead of from its own listener, so callers must register onFocusChanged
     * before it.
     */
    @Composable
    private fun Modifier.googleTVFocusInternal(
        scaleType: FocusScaleType = FocusScaleType.Medium,
        borderRadius: Dp = Visual.BORDER_RADIUS,
        elevation: Boolean = true,
        isFocused: Boolean = false
    ): Modifier {
        var isPressed by remember { mutableStateOf(false) }

        // Targets follow the same pressed, focused, rest order as in googleTVFocus; for example, a
        // Large card at rest moves toward 1.08 when isFocused turns true.
        val scale by animateFloatAsState(
            targetValue = when {
                isPressed -> Visual.PRESSED_SCALE
                isFocused -> scaleType.scale
                else -> Visual.DEFAULT_SCALE
            },
            animationSpec = Animation.BOUNCE_SPRING,
            label = "focus_scale"
        )

        val elevationValue by animateDpAsState(
            targetValue = when {
                isPressed -> Visual.PRESSED_ELEVATION
                isFocused -> Visual.FOCUS_ELEVATION
                else -> Visual.DEFAULT_ELEVATION
            },
            animationSpec = tween<Dp>(
                durationMillis = Animation.FOCUS_DURATION,
                easing = Animation.FOCUS_EASING
            ),
            label = "focus_elevation"
        )

        // Border color fades to FocusBorder over 250 ms on focus and back to transparent on blur.
        val borderColor by animateColorAsState(
            targetValue = if (isFocused) FocusBorder else Color.Transparent,
            animationSpec = tween(
                durationMillis = Animation.COLOR_DURATION,
                easing = Animation.COLOR_EASING
            ),
            label = "focus_border_color"
        )

        // Unlike googleTVFocus, there is no onFocusChanged here, so the chain starts at scale.
        return this
            .scale(scale)
            .then(
                if (elevation) {
                    Modifier.shadow(
                        elevation = elevationValue,
                        shape = RoundedCornerShape(borderRadius)
                    )
                } else Modifier
            )
            .border(
                width = if (isFocused) 4.dp else 0.dp,
                color = borderColor,
                shape = RoundedCornerShape(borderRadius)
            )
            .padding(Visual.BORDER_OFFSET)
    }
}
