/*
 * Adapts an untyped preferences stream into domain UserPreferences. When an upstream value is a
 * SimpleAppPreferences, its thirteen fields are copied across; anything else yields a default
 * UserPreferences. Each collect call starts a fresh collection of the source.
 */
package com.brivetor.android.data.repository

import com.brivetor.android.domain.model.UserPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converte um Flow<Any?> de SimpleAppPreferences para Flow<UserPreferences>.
 */
internal class UserPreferencesMappingFlow(
    private val source: Flow<Any?>
) : Flow<UserPreferences> {

    override suspend fun collect(collector: FlowCollector<UserPreferences>) {
        source.collect { prefs ->
            val mapped = if (prefs is SimpleAppPreferences) {
                UserPreferences(
                    languageCode = prefs.languageCode,
                    themeMode = prefs.themeMode,
                    playbackSpeed = prefs.playbackSpeed,
                    autoPlay = prefs.autoPlay,
                    subtitlesEnabled = prefs.subtitlesEnabled,
                    subtitleLanguage = prefs.subtitleLanguage,
                    audioLanguage = prefs.audioLanguage,
                    videoQuality = prefs.videoQuality,
                    networkTimeout = prefs.networkTimeout,
                    maxConcurrentDownloads = prefs.maxConcurrentDownloads,
                    cacheSize = prefs.cacheSize,
                    isFirstLaunch = prefs.isFirstLaunch,
                    notificationsEnabled = prefs.notificationsEnabled
                )
            } else {
                // Null or any other type falls back to the constructor defaults, so exactly one
                // value is emitted per upstream value and none is dropped.
                UserPreferences()
            }

            // Emitting inside the source's collect block keeps output in one-to-one order with
            // upstream values.
            collector.emit(mapped)
        }
    }
}
