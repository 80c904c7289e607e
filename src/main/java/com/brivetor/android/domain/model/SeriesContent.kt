/*
 * Holds one series' catalog record, where description, imageUrl, tmdbId and year may be null.
 */
package com.brivetor.android.domain.model

data class SeriesContent(
    val id: Int,
    val categoryId: Int,
    val title: String,
    val description: String?,
    val imageUrl: String?,
    val tmdbId: Int?,
    val year: Int?,
    val createdAt: String
)
