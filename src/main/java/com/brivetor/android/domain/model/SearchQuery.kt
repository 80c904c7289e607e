/*
 * Search request where only query is required; filters default to null, paging starts at page 1
 * with 20 items, and no categories are excluded.
 */
package com.brivetor.android.domain.model

data class SearchQuery(
    val query: String,
    val type: ContentType? = null,
    val category: String? = null,
    val year: Int? = null,
    val genre: String? = null,
    val country: String? = null,
    val page: Int = 1,
    val limit: Int = 20,
    val excludeCategories: List<String> = emptyList()
)
