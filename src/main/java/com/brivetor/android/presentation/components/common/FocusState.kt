package com.brivetor.android.presentation.components.common

/**
 * 焦点状态
 */
data class FocusState(
    val isFocused: Boolean = false,
    val isPressed: Boolean = false,
    val isEnabled: Boolean = true
)
