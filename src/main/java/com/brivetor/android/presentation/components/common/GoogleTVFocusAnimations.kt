package com.brivetor.android.presentation.components.common

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.Color

/**
 * Animaciones específicas para elementos enfocados en Google TV
 * Optimizadas para navegación con mando a distancia
 */
object GoogleTVFocusAnimations {
    
    /**
     * Animación rápida de escala para feedback inmediato
     */
    fun fastScale(): SpringSpec<Float> = spring(
        dampingRatio = Spring.DampingRatioMediumBouncy,
        stiffness = Spring.StiffnessHigh
    )
    
    /**
     * Animación suave de escala para efectos elegantes
     */
    fun smoothScale(): SpringSpec<Float> = spring(
        dampingRatio = Spring.DampingRatioNoBouncy,
        stiffness = Spring.StiffnessMedium
    )
    
    /**
     * Transición de color optimizada
     */
    fun colorTransition(): TweenSpec<Color> = tween(
        durationMillis = 250,
        easing = LinearOutSlowInEasing
    )
    
    /**
     * Transición de alpha para efectos de glow
     */
    fun alphaTransition(): TweenSpec<Float> = tween(
        durationMillis = 200,
        easing = LinearOutSlowInEasing
    )
}
