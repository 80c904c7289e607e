/*
 * Immutable episode record tied to its season through seasonId; description and imageUrl may be
 * null.
 */
package com.brivetor.android.domain.model

data class Episode(
    val id: Long,
    val seasonId: Long,
    val episodeNumber: Int,
    val title: String,
    val description: String?,
    val imageUrl: String?,
    val createdAt: String
)
