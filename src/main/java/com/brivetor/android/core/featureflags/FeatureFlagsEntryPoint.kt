/*
 * Declares a single accessor for obtaining the FeatureFlagManager.
 */
package com.brivetor.android.core.featureflags

interface FeatureFlagsEntryPoint {
    fun featureFlagManager(): FeatureFlagManager
}
