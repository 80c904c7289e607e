/*
 * A titled group of content items tied to one category id.
 */
package com.brivetor.android.domain.model

data class ContentSection(
    val title: String,
    val categoryId: String,
    val items: List<ContentItem>
)
