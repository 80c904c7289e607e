/*
 * Describes a subscription plan, its active flag, optional expiry text and feature names.
 */
package com.brivetor.android.domain.model

data class SubscriptionInfo(
    val plan: String,
    val isActive: Boolean,
    val expiresAt: String?,
    val features: List<String>
)
