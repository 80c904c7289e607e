/*
 * Builds single-choice filter chips on one generic OptionChip. A chip is marked selected when its
 * value equals the current selection, and a tap reports that value. The header variants pass null,
 * so they are selected only while nothing is picked, and a tap on one clears the filter. The other
 * variants pass their own category, genre, year or country.
 */
package com.brivetor.android.presentation.screens.search.components

import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivetor.android.R
import com.brivetor.android.domain.model.ContentType

// The chips of SearchFilters' rows: each header is the row's "All" (null) choice.

@Composable
private fun <T> OptionChip(label: String, value: T?, selected: T?, onSelected: (T?) -> Unit) {
    // Tapping an already-selected chip sends the same value again, so a selection never toggles
    // off here. Example: with selectedYear 2020, YearFilterChip(2020) is selected and the year
    // header is not; tapping the header sends null.
    FilterChip(selected = selected == value, onClick = { onSelected(value) }, label = { Text(label) })
}

/**
 * Labelled with the search_all string, like every other header in this set.
 */
@Composable
fun TypeFilterHeader(selectedType: ContentType?, onTypeSelected: (ContentType?) -> Unit) =
    OptionChip(stringResource(R.string.search_all), null, selectedType, onTypeSelected)

@Composable
fun CategoryFilterHeader(selectedCategory: String?, onCategorySelected: (String?) -> Unit) =
    OptionChip(stringResource(R.string.search_all), null, selectedCategory, onCategorySelected)

/**
 * The category string is both the label and the value, so matching compares string content.
 */
@Composable
fun CategoryFilterChip(category: String, selectedCategory: String?, onCategorySelected: (String?) -> Unit) =
    OptionChip(category, category, selectedCategory, onCategorySelected)

@Composable
fun GenreFilterHeader(selectedGenre: String?, onGenreSelected: (String?) -> Unit) =
    OptionChip(stringResource(R.string.search_all), null, selectedGenre, onGenreSelected)

@Composable
fun GenreFilterChip(genre: String, selectedGenre: String?, onGenreSelected: (String?) -> Unit) =
    OptionChip(genre, genre, selectedGenre, onGenreSelected)

@Composable
fun YearFilterHeader(selectedYear: Int?, onYearSelected: (Int?) -> Unit) =
    OptionChip(stringResource(R.string.search_all), null, selectedYear, onYearSelected)

/**
 * The label is the year as decimal text, while matching compares the Int values.
 */
@Composable
fun YearFilterChip(year: Int, selectedYear: Int?, onYearSelected: (Int?) -> Unit) =
    OptionChip(year.toString(), year, selectedYear, onYearSelected)

@Composable
fun CountryFilterHeader(selectedCountry: String?, onCountrySelected: (String?) -> Unit) =
    OptionChip(stringResource(R.string.search_all), null, selectedCountry, onCountrySelected)

/**
 * The country string is both the label and the value.
 */
@Composable
fun CountryFilterChip(country: String, selectedCountry: String?, onCountrySelected: (String?) -> Unit) =
    OptionChip(country, country, selectedCountry, onCountrySelected)
