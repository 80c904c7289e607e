/*
 * Selects among three grid layouts: categories, compact or large.
 */
package com.brivetor.android.presentation.components.livetv

enum class GridType {
    CATEGORIES,
    COMPACT,
    LARGE
}
