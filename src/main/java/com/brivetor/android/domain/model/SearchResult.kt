/*
 * One page of matching content items, with its paging info and suggestions that may be null.
 */
package com.brivetor.android.domain.model

data class SearchResult(
    val results: List<ContentItem>,
    val pagination: PaginationInfo,
    val suggestions: List<String>?
)
