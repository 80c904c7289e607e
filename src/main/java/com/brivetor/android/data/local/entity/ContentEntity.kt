package com.brivetor.android.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Cached content item; type holds the ContentType name.
 */
@Entity(tableName = "content")
data class ContentEntity(
    @PrimaryKey val id: String,
    val title: String,
    val description: String?,
    val imageUrl: String?,
    val backdropUrl: String?,
    val duration: Long?,
    val year: Int?,
    val rating: Float?,
    val genres: List<String>,
    val type: String,
    val streamUrl: String?,
    val createdAt: String,
    val updatedAt: String
)
