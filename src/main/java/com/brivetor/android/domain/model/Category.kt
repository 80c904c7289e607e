package com.brivetor.android.domain.model

/**
 * Modelos relacionados con categorías
 */
data class Category(
    val id: String,
    val name: String,
    val slug: String,
    val description: String?,
    val imageUrl: String?,
    val contentCount: Int
)
