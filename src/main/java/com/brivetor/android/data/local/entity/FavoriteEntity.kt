/*
 * Holds at most one favorite per contentId; syncedAt defaults to creation time in epoch
 * milliseconds.
 */
package com.brivetor.android.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "favorites")
data class FavoriteEntity(
    @PrimaryKey
    val contentId: String,
    val addedAt: String,
    val syncedAt: Long = System.currentTimeMillis()
)
