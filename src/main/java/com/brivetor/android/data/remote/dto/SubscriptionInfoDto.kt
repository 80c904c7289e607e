/*
 * Gson reads subscription state here using camelCase JSON keys, unlike the snake_case keys in the
 * series records.
 */
package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * expiresAt may be null, and features holds plain strings.
 */
data class SubscriptionInfoDto(
    @SerializedName("plan")
    val plan: String,
    @SerializedName("isActive")
    val isActive: Boolean,
    @SerializedName("expiresAt")
    val expiresAt: String?,
    @SerializedName("features")
    val features: List<String>
)
