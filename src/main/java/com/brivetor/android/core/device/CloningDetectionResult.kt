package com.brivetor.android.core.device

/**
 * Resultado de detección de cloning
 */
data class CloningDetectionResult(
    val isCloningDetected: Boolean,
    val riskLevel: CloningRisk,
    val reasons: List<String>,
    val recommendedAction: String
)
