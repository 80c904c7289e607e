/*
 * Identifies an audio track by renderer, group and track indexes, and derives a readable name and
 * language checks from its fields.
 */
package com.brivetor.android.domain.model

data class AudioTrack(
    val rendererIndex: Int,
    val groupIndex: Int,
    val trackIndex: Int,
    val language: String,
    val label: String,
    val isSelected: Boolean = false
) {
    fun getDisplayName(): String {
        // A blank label, or one equal to the code such as "eng", falls back to a name like
        // "English".
        return if (label.isNotBlank() && label != language) {
            label
        } else {
            getLanguageDisplayName(language)
        }
    }
    
    private fun getLanguageDisplayName(languageCode: String): String {
        // Unlisted codes, e.g. "ja", show uppercased as "JA".
        return when (languageCode.lowercase()) {
            "en", "eng" -> "English"
            "es", "spa" -> "Español" 
            "fr", "fra" -> "Français"
            "de", "ger" -> "Deutsch"
            "it", "ita" -> "Italiano"
            "pt", "por" -> "Português"
            else -> languageCode.uppercase()
        }
    }
    
    fun isSpanish(): Boolean {
        // Lowercasing first also matches "Español".
        return language.lowercase() in listOf("es", "spa", "spanish", "español")
    }
    
    fun isEnglish(): Boolean {
        return language.lowercase() in listOf("en", "eng", "english")
    }
}
