/*
 * Pairs one page of content items with its pagination info.
 */
package com.brivetor.android.domain.model

data class ContentPage(
    val content: List<ContentItem>,
    val pagination: PaginationInfo
)
