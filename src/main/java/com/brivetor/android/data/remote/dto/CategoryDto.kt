package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Content category; categoryType is the lowercase-insensitive kind (movies, series, ...).
 */
data class CategoryDto(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("category_type") val categoryType: String
)
