/*
 * Renders the search filter panel as a stateless composable: a title row with a clear action, then
 * five labeled, horizontally scrolling chip rows for content type, category, genre, year and
 * country. Every selection is passed in as a nullable value and every change goes out through a
 * callback, so the caller owns all filter state and must pass new values back before any chip
 * shows a change. Category and genre labels come from string resources, years are computed from
 * the device clock, and countries come from a fixed list.
 */
package com.brivetor.android.presentation.screens.search.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.brivetor.android.R
import com.brivetor.android.domain.model.ContentType
import com.brivetor.android.presentation.theme.TextSecondary
import java.util.Calendar

/**
 * Filtros de contenido para la búsqueda
 */
@Composable
fun SearchFilters(
    selectedType: ContentType?,
    selectedCategory: String?,
    selectedYear: Int?,
    selectedGenre: String?,
    selectedCountry: String?,
    onTypeSelected: (ContentType?) -> Unit,
    onCategorySelected: (String?) -> Unit,
    onYearSelected: (Int?) -> Unit,
    onGenreSelected: (String?) -> Unit,
    onCountrySelected: (String?) -> Unit,
    onClearFilters: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Stacks the header and the five label-plus-row pairs with 12dp between each child. Each row
    // is a LazyRow, so the chips scroll sideways instead of wrapping.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Header con título y botón de limpiar
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.search_filters_title),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )

            // Only forwards the click. This composable keeps no selection of its own, so the chips
            // look cleared only once the caller resets its state and passes nulls back in.
            TextButton(onClick = onClearFilters) {
                Text(stringResource(R.string.search_clear_filters))
            }
        }

        // Fila 1: Tipo de contenido
        Text(
            text = stringResource(R.string.search_content_type),
            style = MaterialTheme.typography.labelLarge,
            color = TextSecondary,
            fontWeight = FontWeight.Medium
        )

        // The first item is the header entry for the row, followed by one chip per ContentType
        // constant in declaration order. A chip is selected when it equals selectedType, so a null
        // selectedType leaves every type chip unselected.
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Opción "Todos"
            item {
                // Receives the same selection and callback as the type chips, so it reads and
                // changes the same state.
                TypeFilterHeader(
                    selectedType = selectedType,
                    onTypeSelected = onTypeSelected
                )
            }

            // Tipos individuales de contenido
            items(ContentType.values()) { type ->
                FilterChip(
                    selected = selectedType == type,
                    onClick = { onTypeSelected(type) },
                    label = { Text(getContentTypeDisplayName(type)) }
                )
            }
        }

        // Fila 2: Categoría
        Text(
            text = stringResource(R.string.search_categories),
            style = MaterialTheme.typography.labelLarge,
            color = TextSecondary,
            fontWeight = FontWeight.Medium
        )

        // Categorías comunes
        val actionText = stringResource(R.string.genre_action)
        // These strings are resolved on each recomposition and shared by both lists below. Seven
        // of them (action, comedy, drama, horror, sci-fi, documentary, sports) appear in both
        // categories and genres.
        val comedyText = stringResource(R.string.genre_comedy)
        val dramaText = stringResource(R.string.genre_drama)
        val horrorText = stringResource(R.string.genre_horror)
        val sciFiText = stringResource(R.string.genre_sci_fi)
        val documentaryText = stringResource(R.string.genre_documentary)
        val sportsText = stringResource(R.string.genre_sports)
        val newsText = stringResource(R.string.genre_news)
        // Keyed on the resolved texts, so the list is rebuilt only when a resource value changes,
        // such as after a locale change. Otherwise the same list instance is reused across
        // recompositions.
        val categories = remember(
            actionText, comedyText, dramaText, horrorText,
            sciFiText, documentaryText, sportsText, newsText
        ) {
            // The entries are localized display labels, not stable keys. Their order here is the
            // chip order: eight chips, ending with news.
            listOf(
                actionText, comedyText, dramaText, horrorText,
                sciFiText, documentaryText, sportsText, newsText
            )
        }

        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Opción "Todos"
            item {
                // The category row follows the same pattern as the type row: a header item that
                // gets the current category and callback, then one chip per label.
                CategoryFilterHeader(
                    selectedCategory = selectedCategory,
                    onCategorySelected = onCategorySelected
                )
            }

            // Each chip gets the full selection and callback rather than a precomputed flag, so
            // deciding whether it is selected happens inside CategoryFilterChip.
            items(categories) { category ->
                CategoryFilterChip(
                    category = category,
                    selectedCategory = selectedCategory,
                    onCategorySelected = onCategorySelected
                )
            }
        }

        // Fila 3: Género
        Text(
            text = stringResource(R.string.search_genres),
            style = MaterialTheme.typography.labelLarge,
            color = TextSecondary,
            fontWeight = FontWeight.Medium
        )

        // Géneros comunes
        val adventureText = stringResource(R.string.genre_adventure)
        val animationText = stringResource(R.string.genre_animation)
        val biographyText = stringResource(R.string.genre_biography)
        val crimeText = stringResource(R.string.genre_crime)
        val familyText = stringResource(R.string.genre_family)
        val fantasyText = stringResource(R.string.genre_fantasy)
        val historyText = stringResource(R.string.genre_history)
        val musicText = stringResource(R.string.genre_music)
        val mysteryText = stringResource(R.string.genre_mystery)
        val romanceText = stringResource(R.string.genre_romance)
        val thrillerText = stringResource(R.string.genre_thriller)
        val warText = stringResource(R.string.genre_war)
        val westernText = stringResource(R.string.genre_western)
        // Twenty labels. Thirteen are resolved here, and seven are reused from the category block.
        // Because the keys include the shared texts, a change to any of them rebuilds this list
        // too.
        val genres = remember(
            actionText, adventureText, animationText, biographyText,
            comedyText, crimeText, documentaryText, dramaText,
            familyText, fantasyText, historyText, horrorText,
            musicText, mysteryText, romanceText, sciFiText,
            sportsText, thrillerText, warText, westernText
        ) {
            // Alphabetical order of the English keys. Unlike the category list, this one has no
            // news entry.
            listOf(
                actionText, adventureText, animationText, biographyText,
                comedyText, crimeText, documentaryText, dramaText,
                familyText, fantasyText, historyText, horrorText,
                musicText, mysteryText, romanceText, sciFiText,
                sportsText, thrillerText, warText, westernText
            )
        }

        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Opción "Todos"
            item {
                // Same header pattern as the other rows, wired to the genre selection and
                // callback.
                GenreFilterHeader(
                    selectedGenre = selectedGenre,
                    onGenreSelected = onGenreSelected
                )
            }

            // Chip order follows the genres list above.
            items(genres) { genre ->
                GenreFilterChip(
                    genre = genre,
                    selectedGenre = selectedGenre,
                    onGenreSelected = onGenreSelected
                )
            }
        }

        // Fila 4: Año
        Text(
            text = stringResource(R.string.search_year),
            style = MaterialTheme.typography.labelLarge,
            color = TextSecondary,
            fontWeight = FontWeight.Medium
        )

        // Same header-then-chips layout, with integer values instead of labels.
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Opción "Todos"
            item {
                YearFilterHeader(
                    selectedYear = selectedYear,
                    onYearSelected = onYearSelected
                )
            }

            // Años comunes (desde el año actual hasta 1990)
            val years = getYears()
            // getYears is called inside the LazyRow content lambda, so the range is rebuilt
            // whenever that lambda runs again. With current year Y it holds Y − 1989 chips, newest
            // first.
            items(years) { year ->
                YearFilterChip(
                    year = year,
                    selectedYear = selectedYear,
                    onYearSelected = onYearSelected
                )
            }
        }

        // Fila 5: País
        Text(
            text = stringResource(R.string.search_country),
            style = MaterialTheme.typography.labelLarge,
            color = TextSecondary,
            fontWeight = FontWeight.Medium
        )

        // Same structure again, with the labels taken from getCountries.
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Opción "Todos"
            item {
                CountryFilterHeader(
                    selectedCountry = selectedCountry,
                    onCountrySelected = onCountrySelected
                )
            }

            // Países comunes
            val countries = getCountries()
            // The country names are fixed Spanish text, not resource strings, so they do not
            // change with the app locale the way the other rows do.
            items(countries) { country ->
                CountryFilterChip(
                    country = country,
                    selectedCountry = selectedCountry,
                    onCountrySelected = onCountrySelected
                )
            }
        }
    }
}

/**
 * Obtiene la lista de años para el filtro (desde el año actual hasta 1990)
 */
private fun getYears(): List<Int> {
    // The range runs from the current calendar year down to 1990 inclusive, with the newest
    // first. The chip row shows them in that order.
    val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    // downTo includes both ends and counts down. If the device clock reports a year earlier than
    // 1990, the range is empty and only the header item appears.
    return (currentYear downTo 1990).toList()
}

/**
 * Obtiene la lista de países comunes para el filtro
 */
private fun getCountries(): List<String> {
    // Builds a new list of sixteen names on every call. The order here is the chip order.
    return listOf(
        "Estados Unidos",
        "España",
        "México",
        "Argentina",
        "Colombia",
        "Reino Unido",
        "Francia",
        "Alemania",
        "Italia",
        "Brasil",
        "Canadá",
        "Australia",
        "Japón",
        "Corea del Sur",
        "India",
        "China"
    )
}

/**
 * Obtiene el nombre traducido para una categoría de contenido
 */
@Composable
private fun getContentTypeDisplayName(type: ContentType): String {
    // The when is exhaustive over ContentType with no else branch, so adding an enum constant
    // stops this from compiling until it is mapped to a label.
    return when (type) {
        ContentType.MOVIE -> stringResource(R.string.category_movies)
        ContentType.SERIES -> stringResource(R.string.category_series)
        // Live TV reuses the navigation label, and episodes reuse the content label, rather than
        // category strings.
        ContentType.LIVE_TV -> stringResource(R.string.nav_live_tv)
        ContentType.EPISODE -> stringResource(R.string.content_episodes)
    }
}
