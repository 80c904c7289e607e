/*
 * Resolves boolean feature flags by checking an in-memory override map first, then a preferences
 * DataStore, then the caller's default. isEnabled reads once and observe streams updates.
 * setEnabled persists values, while the override methods change memory only and bump a version
 * counter so observing flows recompute.
 */
package com.brivetor.android.core.featureflags

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Top-level delegate, so every access in this class shares one DataStore backed by the
 * feature_flags file.
 */
private val Context.featureFlagsDataStore: DataStore<Preferences>
    by preferencesDataStore(name = "feature_flags")

@Singleton
class FeatureFlagManager @Inject constructor(
    @ApplicationContext private val appContext: Context,
) {

    // In-memory overrides take precedence over persisted values.
    private val overrides = mutableMapOf<String, Boolean>()

    // Bumped on every override change so observers re-evaluate.
    private val overridesVersion = MutableStateFlow(0)

    suspend fun isEnabled(key: String, default: Boolean = false): Boolean {
        // An override short-circuits storage; an override of false wins even when the stored value
        // is true.
        overrides[key]?.let { return it }
        return try {
            val prefKey = booleanPreferencesKey(key)
            val prefs = appContext.featureFlagsDataStore.data.first()
            prefs[prefKey] ?: default
        } catch (e: Exception) {
            Timber.w(e, "FeatureFlagManager.isEnabled: falling back to default for key=$key")
            default
        }
    }

    fun observe(key: String, default: Boolean = false): Flow<Boolean> {
        val prefKey = booleanPreferencesKey(key)
        // Combining with overridesVersion makes the flow re-emit on override changes as well as
        // stored changes; the counter's value itself is ignored.
        return combine(appContext.featureFlagsDataStore.data, overridesVersion) { prefs, _ ->
            overrides[key] ?: prefs[prefKey] ?: default
        }
    }

    suspend fun setEnabled(key: String, enabled: Boolean) {
        try {
            val prefKey = booleanPreferencesKey(key)
            appContext.featureFlagsDataStore.edit { prefs -> prefs[prefKey] = enabled }
            Timber.i("FeatureFlagManager: setEnabled key=$key enabled=$enabled")
        } catch (e: Exception) {
            Timber.e(e, "FeatureFlagManager.setEnabled failed for key=$key")
        }
    }

    // Memory only: a later setEnabled for the same key stays hidden until this override is
    // cleared.
    fun setRemoteOverride(key: String, enabled: Boolean) {
        overrides[key] = enabled
        overridesVersion.update { it + 1 }
        Timber.i("FeatureFlagManager: override key=$key enabled=$enabled")
    }

    fun clearRemoteOverride(key: String) {
        overrides.remove(key)
        overridesVersion.update { it + 1 }
        Timber.i("FeatureFlagManager: override cleared key=$key")
    }

    fun clearAllOverrides() {
        overrides.clear()
        overridesVersion.update { it + 1 }
        Timber.i("FeatureFlagManager: all overrides cleared")
    }
}
