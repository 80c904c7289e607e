/*
 * Shows one series. SeriesDetailViewModel loads it by content id, and its UiState drives a
 * spinner, an error with a retry, or the series view. The series view lists an optional
 * description, a horizontal row of season chips, and the episodes of the season that the view
 * model holds as selected. A chip tap sends its season to selectSeason, and the episode list
 * follows uiState.selectedSeason. Episode taps hand the whole Episode to onEpisodeClick.
 */
package com.brivetor.android.presentation.screens.series

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivetor.android.R
import com.brivetor.android.core.utils.UiState
import com.brivetor.android.domain.model.Episode
import com.brivetor.android.presentation.components.ErrorMessage
import com.brivetor.android.presentation.components.LoadingIndicator
import com.brivetor.android.presentation.components.common.ScreenHeader
import com.brivetor.android.presentation.theme.background
import com.brivetor.android.presentation.theme.textSecondary

@Composable
fun SeriesDetailScreen(
    seriesId: String,
    onBack: () -> Unit,
    onEpisodeClick: (Episode) -> Unit,
    viewModel: SeriesDetailViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Reloads only when seriesId changes. The retry below calls the same loader.
    LaunchedEffect(seriesId) {
        viewModel.loadSeriesDetailsByContentId(seriesId)
    }

    Box(modifier = Modifier.fillMaxSize().background(background), contentAlignment = Alignment.Center) {
        // seriesState is the UiState type from core.utils, not the domain model one used by other
        // screens.
        when (val state = uiState.seriesState) {
            is UiState.Loading -> LoadingIndicator()
            is UiState.Error -> ErrorMessage(message = state.message, onRetry = { viewModel.loadSeriesDetailsByContentId(seriesId) })
            is UiState.Success -> Column(modifier = Modifier.fillMaxSize()) {
                val series = state.data
                // The title needs the loaded series, so the header is composed only inside the
                // success view.
                ScreenHeader(title = series.content.title, onBack = onBack)
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(start = 24.dp, end = 24.dp, bottom = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // The description item is added only when the series has one.
                    series.content.description?.let { description ->
                        item { Text(text = description, color = textSecondary, style = MaterialTheme.typography.bodyLarge) }
                    }
                    // The season chips sit in a nested horizontal row inside a single list item.
                    item {
                        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // A chip is selected when its id equals the selected season's id. With
                            // no selected season, no chip is marked and the episode list below is
                            // empty.
                            items(series.seasons) { season ->
                                FilterChip(
                                    selected = season.id == uiState.selectedSeason?.id,
                                    onClick = { viewModel.selectSeason(season) },
                                    label = { Text(stringResource(R.string.content_season, season.seasonNumber)) }
                                )
                            }
                        }
                    }
                    // Items have no keys. The episodes follow the selected season and change when
                    // selectSeason updates it.
                    items(uiState.selectedSeason?.episodes.orEmpty()) { episode ->
                        EpisodeRow(episode.episodeNumber, episode.title, episode.description, episode.imageUrl) { onEpisodeClick(episode) }
                    }
                }
            }
        }
    }
}
