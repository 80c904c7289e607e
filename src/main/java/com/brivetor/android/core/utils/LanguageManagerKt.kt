@file:JvmName("LanguageManagerKt")

package com.brivetor.android.core.utils

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

/**
 * Observes the current language code from LanguageManager in Compose
 */
@Composable
fun rememberLanguage(languageManager: LanguageManager): String {
    // Recomposes whenever setLanguage emits a new code. initializeLanguage does not emit, so it
    // triggers no recomposition.
    val currentLanguage by languageManager.currentLanguage.collectAsState()
    return currentLanguage
}

/**
 * Extension para obtener el LanguageManager desde el contexto
 */
fun Context.getLanguageManager(): LanguageManager {
    // Returns the process-wide instance. The receiver only matters on the very first call.
    return LanguageManager.getInstance(this)
}
