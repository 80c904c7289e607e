package com.brivetor.android.presentation.components

/**
 * Tamaños de botón
 */
enum class ButtonSize {
    /**
     * Declared smallest to largest. ErrorScreen uses Large for its retry button.
     */
    Small, Medium, Large
}
