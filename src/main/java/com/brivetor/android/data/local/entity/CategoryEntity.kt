package com.brivetor.android.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Cached content category.
 */
@Entity(tableName = "categories")
data class CategoryEntity(
    @PrimaryKey val id: String,
    val name: String,
    val slug: String,
    val description: String?,
    val imageUrl: String?,
    val contentCount: Int
)
