package com.brivetor.android.presentation.components.common

import androidx.compose.ui.graphics.Color

/**
 * Colores específicos para estados de focus en Google TV
 */
object GoogleTVFocusColors {
    // Colores principales para focus
    val Primary = Color(0xFF4285F4)           // Azul principal para borders
    /**
     * Each glow colour keeps its base RGB with alpha 0x33, about 20% opacity (51/255), so change
     * both values of a pair together.
     */
    val PrimaryGlow = Color(0x334285F4)       // Azul con transparencia para glow
    
    val Secondary = Color(0xFF34A853)         // Verde secundario
    val SecondaryGlow = Color(0x3334A853)     // Verde secundario con glow
    
    val Accent = Color(0xFFFF6B35)            // Naranja de acento
    val AccentGlow = Color(0x33FF6B35)        // Naranja con glow
    
    val Error = Color(0xFFFF4444)             // Rojo para errores
    val ErrorGlow = Color(0x33FF4444)         // Rojo con glow
}
