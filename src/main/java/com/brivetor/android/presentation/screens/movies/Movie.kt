package com.brivetor.android.presentation.screens.movies

/**
 * Represents a movie item in the movies list.
 */
data class Movie(
    val id: String,
    val title: String,
    val year: Int,
    val posterUrl: String? = null,
)
