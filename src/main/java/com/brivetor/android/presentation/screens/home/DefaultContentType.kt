package com.brivetor.android.presentation.screens.home

/**
 * Default contentType lambda that always returns null.
 * Used when no contentType function is provided.
 */
internal val DefaultContentType: (Any?) -> Any? = { null }
