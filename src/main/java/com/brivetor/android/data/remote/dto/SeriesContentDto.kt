/*
 * Gson maps a series' JSON fields onto this immutable record, using the snake_case keys named in
 * each SerializedName annotation.
 */
package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Description, image URL, TMDB id and year are nullable, while id, category, title and creation
 * time are not.
 */
data class SeriesContentDto(
    @SerializedName("id") val id: Int,
    @SerializedName("category_id") val categoryId: Int,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("tmdb_id") val tmdbId: Int?,
    @SerializedName("year") val year: Int?,
    @SerializedName("created_at") val createdAt: String
)
