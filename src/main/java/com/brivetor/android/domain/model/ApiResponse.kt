/*
 * Wraps a payload, possibly null, with success flag, message and optional code.
 */
package com.brivetor.android.domain.model

data class ApiResponse<T>(
    val success: Boolean,
    val data: T?,
    val message: String,
    val code: String? = null
)
