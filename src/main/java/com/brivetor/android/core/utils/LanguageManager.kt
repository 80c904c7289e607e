/*
 * Keeps the app's chosen display language in shared preferences, publishes it as a StateFlow, and
 * pushes the matching Locale into the JVM default and into the held context's resources.
 * setLanguage saves a code, updates the flow and then applies the locale twice, first through
 * applyLanguage and then through forceLocaleUpdate. initializeLanguage reapplies the saved code at
 * startup, and createLocalizedContext builds a separate context for it. Every path turns a code
 * into a Locale with the same mapping, where 'system' and any unknown code fall back to the
 * device's first locale. The saved code is the one shared state, and it reads as English until
 * something has been stored.
 */
package com.brivetor.android.core.utils

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import android.util.Log
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The constructor is public, so an instance can hold an Activity or other non-application context;
 * only getInstance guarantees the application context.
 */
class LanguageManager(private val context: Context) {
    
    companion object {
        private const val PREFS_NAME = "language_prefs"
        private const val KEY_LANGUAGE = "selected_language"
        
        // Define constants for language codes
        private const val LANGUAGE_SYSTEM = "system"
        private const val LANGUAGE_ENGLISH = "en"
        private const val LANGUAGE_SPANISH = "es"
        private const val LANGUAGE_FRENCH = "fr"
        private const val LANGUAGE_PORTUGUESE = "pt"
        private const val LANGUAGE_RUSSIAN = "ru"
        private const val LANGUAGE_TURKISH = "tr"
        private const val LANGUAGE_SLOVAK = "sk"
        private const val LANGUAGE_CHINESE = "zh"
        
        @Volatile
        private var INSTANCE: LanguageManager? = null
        /**
         * Double-checked locking: the outer read skips the lock once an instance exists, and the
         * second check inside synchronized stops two threads that both saw null from building two
         * instances. Only the first caller's context is used, converted to its application
         * context, and later arguments are ignored.
         */
        fun getInstance(context: Context): LanguageManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: LanguageManager(context.applicationContext).also {
                    INSTANCE = it
                }
            }
        }
    }
    
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * Must stay below prefs, because property initializers run in declaration order and
     * savedLanguageCode reads prefs. The flow starts with the stored code, or 'en' on a fresh
     * install.
     */
    private val _currentLanguage = MutableStateFlow(savedLanguageCode()!!)
    val currentLanguage: StateFlow<String> = _currentLanguage.asStateFlow()
    
    /**
     * Pairs each code with the name shown for it, written in that language itself; the codes are
     * the companion constants, so the when mappings and this enum stay in step.
     */
    enum class Language(val code: String, val displayName: String) {
        SYSTEM(LANGUAGE_SYSTEM, "Sistema"), // Uses system language automatically
        SPANISH(LANGUAGE_SPANISH, "Español"),
        ENGLISH(LANGUAGE_ENGLISH, "English"),
        FRENCH(LANGUAGE_FRENCH, "Français"),
        PORTUGUESE(LANGUAGE_PORTUGUESE, "Português"),
        RUSSIAN(LANGUAGE_RUSSIAN, "Русский"),
        TURKISH(LANGUAGE_TURKISH, "Türkçe"),
        SLOVAK(LANGUAGE_SLOVAK, "Slovenčina"),
        CHINESE(LANGUAGE_CHINESE, "中文")
    }
    
    /**
     * Gets the currently saved language code
     */
    fun savedLanguageCode(): String {
        // A missing key yields the default 'en', so a first launch uses English rather than the
        // system language; the elvis only matters when a null was stored.
        return prefs.getString(KEY_LANGUAGE, Language.ENGLISH.code) ?: Language.ENGLISH.code
    }
    
    /**
     * Sets a specific language, saves it in preferences and applies the change immediately
     */
    fun setLanguage(languageCode: String) {
        // Read before writing so the log line can show the previous code.
        val oldLanguage = savedLanguageCode()
        // apply writes to disk asynchronously, but the in-memory preferences return the new value
        // at once, so later savedLanguageCode calls already see it.
        prefs.edit().putString(KEY_LANGUAGE, languageCode).apply()
        // Flow observers such as rememberLanguage receive the new code before the locale has been
        // applied to resources.
        _currentLanguage.value = languageCode
        applyLanguage(languageCode)
        Log.d("LanguageManager", "Language changed from $oldLanguage to $languageCode")
        
        // Force locale update to ensure resources are refreshed
        forceLocaleUpdate(languageCode)
    }
    
    /**
     * Forces a locale update to ensure all resources are refreshed
     */
    private fun forceLocaleUpdate(languageCode: String) {
        // Any failure is logged and swallowed, so setLanguage still returns normally with the
        // preference saved.
        try {
            val locale = when (languageCode) {
                LANGUAGE_ENGLISH -> Locale(LANGUAGE_ENGLISH)
                LANGUAGE_SPANISH -> Locale(LANGUAGE_SPANISH)
                LANGUAGE_FRENCH -> Locale(LANGUAGE_FRENCH)
                LANGUAGE_PORTUGUESE -> Locale(LANGUAGE_PORTUGUESE)
                LANGUAGE_RUSSIAN -> Locale(LANGUAGE_RUSSIAN)
                LANGUAGE_TURKISH -> Locale(LANGUAGE_TURKISH)
                LANGUAGE_SLOVAK -> Locale(LANGUAGE_SLOVAK)
                LANGUAGE_CHINESE -> Locale(LANGUAGE_CHINESE)
                // Both 'system' and unrecognised codes, for example 'de', resolve to the device
                // locale.
                LANGUAGE_SYSTEM -> getSystemLocale()
                else -> getSystemLocale()
            }
            
            // Force locale update
            Locale.setDefault(locale)
            // Edits the resources' current configuration object in place rather than a copy, then
            // passes that same object back to updateConfiguration.
            val config = context.resources.configuration
            config.setLocales(LocaleList(locale))
            context.resources.updateConfiguration(config, context.resources.displayMetrics)
            
            Log.d("LanguageManager", "Forced locale update to: ${locale.language}")
        } catch (e: Exception) {
            Log.e("LanguageManager", "Failed to force locale update", e)
        }
    }
    
    /**
     * Applies the selected language
     */
    private fun applyLanguage(languageCode: String) {
        // Same code-to-Locale mapping as forceLocaleUpdate and createLocalizedContext; a new
        // language has to be added to all three and to getLanguageDisplayName.
        val locale = when (languageCode) {
            LANGUAGE_ENGLISH -> Locale(LANGUAGE_ENGLISH)
            LANGUAGE_SPANISH -> Locale(LANGUAGE_SPANISH)
            LANGUAGE_FRENCH -> Locale(LANGUAGE_FRENCH)
            LANGUAGE_PORTUGUESE -> Locale(LANGUAGE_PORTUGUESE)
            LANGUAGE_RUSSIAN -> Locale(LANGUAGE_RUSSIAN)
            LANGUAGE_TURKISH -> Locale(LANGUAGE_TURKISH)
            LANGUAGE_SLOVAK -> Locale(LANGUAGE_SLOVAK)
            LANGUAGE_CHINESE -> Locale(LANGUAGE_CHINESE)
            LANGUAGE_SYSTEM -> getSystemLocale()
            else -> getSystemLocale()
        }
        
        Log.d("LanguageManager", "Applying locale: ${locale.language}")
        
        // Update default locale
        Locale.setDefault(locale)
        
        // Update resources configuration
        updateConfiguration(locale)
        
        // Force update of the resources with new configuration
        try {
            // Pushes the configuration just installed by updateConfiguration once more; unlike
            // that call, an exception here is only logged.
            context.resources.updateConfiguration(
                context.resources.configuration, 
                context.resources.displayMetrics
            )
        } catch (e: Exception) {
            Log.w("LanguageManager", "Failed to update resources configuration", e)
        }
    }
    
    /**
     * Gets the system locale
     */
    private fun getSystemLocale(): Locale {
        // Resources.getSystem reflects device settings, not the app's overrides, so this still
        // returns the device's first preferred locale after Locale.setDefault has changed.
        return Resources.getSystem().configuration.locales[0]!!
    }
    
    /**
     * Builds a configuration with the given locale and applies it to the held context's resources
     */
    private fun updateConfiguration(locale: Locale) {
        // Copies the configuration so only the locale list differs and the resources' own object
        // is not edited.
        val config = Configuration(context.resources.configuration)
        config.setLocales(LocaleList(locale))
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }
    
    /**
     * Gets the current language display name
     */
    fun getLanguageDisplayName(languageCode: String): String {
        // Unknown codes show the SYSTEM name, which matches how the locale mappings treat them.
        return when (languageCode) {
            LANGUAGE_SYSTEM -> Language.SYSTEM.displayName
            LANGUAGE_ENGLISH -> Language.ENGLISH.displayName
            LANGUAGE_SPANISH -> Language.SPANISH.displayName
            LANGUAGE_FRENCH -> Language.FRENCH.displayName
            LANGUAGE_PORTUGUESE -> Language.PORTUGUESE.displayName
            LANGUAGE_RUSSIAN -> Language.RUSSIAN.displayName
            LANGUAGE_TURKISH -> Language.TURKISH.displayName
            LANGUAGE_SLOVAK -> Language.SLOVAK.displayName
            LANGUAGE_CHINESE -> Language.CHINESE.displayName
            else -> Language.SYSTEM.displayName
        }
    }
    
    /**
     * Gets all available languages
     */
    fun getAvailableLanguages(): List<Language> {
        // Callers see this order, with English before Spanish, which differs from the enum's
        // declaration order.
        return listOf(
            Language.SYSTEM,
            Language.ENGLISH,
            Language.SPANISH,
            Language.FRENCH,
            Language.PORTUGUESE,
            Language.RUSSIAN,
            Language.TURKISH,
            Language.SLOVAK,
            Language.CHINESE
        )
    }
    
    /**
     * Checks if the app needs to restart to apply language changes
     */
    fun isRestartRequired(): Boolean {
        // Unconditionally reports true.
        return true
    }
    
    /**
     * Applies the saved language
     */
    fun initializeLanguage() {
        // Applies the stored code, or English when nothing is stored, to the held context's
        // resources.
        val savedLanguage = savedLanguageCode()
        applyLanguage(savedLanguage!!)
    }
    
    /**
     * Gets a localized string using the context
     */
    fun getString(resId: Int): String {
        // Resolves against the held context, so the text follows whatever locale applyLanguage
        // last set on its resources.
        return context.getString(resId)
    }
    
    /**
     * Gets a localized string with format arguments using the context
     */
    fun getString(resId: Int, vararg formatArgs: Any): String {
        return context.getString(resId, *formatArgs)
    }
    
    /**
     * Creates a new context with the current language configuration
     */
    fun createLocalizedContext(baseContext: Context): Context {
        val languageCode = savedLanguageCode()
        val locale = when (languageCode) {
            LANGUAGE_ENGLISH -> Locale(LANGUAGE_ENGLISH)
            LANGUAGE_SPANISH -> Locale(LANGUAGE_SPANISH)
            LANGUAGE_FRENCH -> Locale(LANGUAGE_FRENCH)
            LANGUAGE_PORTUGUESE -> Locale(LANGUAGE_PORTUGUESE)
            LANGUAGE_RUSSIAN -> Locale(LANGUAGE_RUSSIAN)
            LANGUAGE_TURKISH -> Locale(LANGUAGE_TURKISH)
            LANGUAGE_SLOVAK -> Locale(LANGUAGE_SLOVAK)
            LANGUAGE_CHINESE -> Locale(LANGUAGE_CHINESE)
            LANGUAGE_SYSTEM -> getSystemLocale()
            else -> getSystemLocale()
        }
        
        // Only the returned context carries the locale; baseContext and the JVM default locale are
        // left unchanged.
        return createContextWithLocale(baseContext, locale)
    }
    
    /**
     * Creates a context with a specific locale
     */
    private fun createContextWithLocale(context: Context, locale: Locale): Context {
        val config = Configuration(context.resources.configuration)
        config.setLocales(LocaleList(locale))
        return context.createConfigurationContext(config)
    }
    
    /**
     * Forces a complete activity recreation to apply language changes
     */
    fun recreateCurrentActivity() {
        try {
            // Recreation happens only when the held context is an Activity; an instance from
            // getInstance holds the application context and takes the warning branch.
            if (context is Activity) {
                context.recreate()
                Log.d("LanguageManager", "Activity recreation triggered")
            } else {
                Log.w("LanguageManager", "Context is not an Activity, cannot recreate")
            }
        } catch (e: Exception) {
            Log.e("LanguageManager", "Failed to recreate activity", e)
        }
    }
}
