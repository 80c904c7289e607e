/*
 * Holds one subtitle track's renderer, group and track indices, plus the text shown for it.
 */
package com.brivetor.android.domain.model

/**
 * Subtitle track option for display in settings
 */
data class SubtitleOption(
    val rendererIndex: Int,
    val groupIndex: Int,
    val trackIndex: Int,
    val language: String,
    val label: String,
    val isSelected: Boolean = false
) {
    /**
     * A blank label falls back to the uppercased language, so "es" shows as "ES"; selected options
     * end with a check mark.
     */
    val displayName: String
        get() = (if (label.isBlank()) language.uppercase() else label) + if (isSelected) " ✓" else ""
}
