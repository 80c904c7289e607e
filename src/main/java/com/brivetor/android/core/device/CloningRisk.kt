package com.brivetor.android.core.device

/**
 * Nivel de riesgo de cloning
 */
enum class CloningRisk {
    /**
     * Declared in ascending order, so comparing ordinals ranks the risk.
     */
    NONE,         // Sin riesgo
    LOW,          // Riesgo bajo
    MEDIUM,       // Riesgo medio
    HIGH          // Riesgo alto
}
