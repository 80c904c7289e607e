package com.brivetor.android.presentation.components.transitions

/**
 * Side from which SlideAndFadeTransition brings its content in.
 */
enum class SlideDirection {
    Left,
    Right,
    Up,
    Down
}
