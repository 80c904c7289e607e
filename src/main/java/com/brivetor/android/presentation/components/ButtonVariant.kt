package com.brivetor.android.presentation.components

/**
 * Variantes de botón
 */
enum class ButtonVariant {
    /**
     * ErrorScreen uses Primary so that retry stands out as the screen's main action.
     */
    Primary, Secondary, Outline
}
