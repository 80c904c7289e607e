/*
 * Holds five composable lambdas with empty bodies as single shared instances that are visible only
 * inside this module.
 */
package com.brivetor.android.presentation.screens.settings.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Singleton holder for composable lambdas used internally
 */
object ComposableSingletonsSettingsComponentsKt {
    /**
     * The ColumnScope receiver lets this fill a Column content slot, where it draws nothing.
     */
    internal val lambda_1: @Composable (ColumnScope.() -> Unit) = {}
    internal val lambda_2: @Composable (() -> Unit) = {}
    internal val lambda_3: @Composable (() -> Unit) = {}
    internal val lambda_4: @Composable (() -> Unit) = {}
    internal val lambda_5: @Composable (ColumnScope.() -> Unit) = {}
}
