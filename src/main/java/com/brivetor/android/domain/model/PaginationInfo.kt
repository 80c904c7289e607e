/*
 * Describes one page of a paged listing: its position, totals, and whether next or previous pages
 * exist.
 */
package com.brivetor.android.domain.model

data class PaginationInfo(
    val currentPage: Int,
    val totalPages: Int,
    val totalItems: Int,
    val hasNext: Boolean,
    val hasPrevious: Boolean
)
