/*
 * Pairs a content item with its identifier and when it was added.
 */
package com.brivetor.android.domain.model

data class FavoriteItem(
    val contentId: String,
    val content: ContentItem,
    val addedAt: String
)
