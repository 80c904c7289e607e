/*
 * Holds a cast member's name with optional character and image URL.
 */
package com.brivetor.android.domain.model

data class CastMember(
    val name: String,
    val character: String?,
    val imageUrl: String?
)
