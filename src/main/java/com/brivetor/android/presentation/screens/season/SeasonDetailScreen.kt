/*
 * Lists the episodes of one season. SeasonDetailViewModel loads them by seasonId and exposes a
 * Result, which drives a spinner, an error with a retry, or a keyed list of EpisodeRow items. The
 * header title is derived from the same Result and names the season of the first episode once data
 * is present. Tapping a row passes that episode's id to onEpisodeClick.
 */
package com.brivetor.android.presentation.screens.season

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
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
import com.brivetor.android.domain.model.Result
import com.brivetor.android.presentation.components.ErrorMessage
import com.brivetor.android.presentation.components.LoadingIndicator
import com.brivetor.android.presentation.components.common.ScreenHeader
import com.brivetor.android.presentation.screens.series.EpisodeRow
import com.brivetor.android.presentation.theme.background

@Composable
fun SeasonDetailScreen(
    seasonId: String,
    onEpisodeClick: (String) -> Unit,
    onBack: () -> Unit,
    viewModel: SeasonDetailViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on seasonId, so the load runs again only when a different season is shown.
    LaunchedEffect(seasonId) {
        viewModel.loadSeasonEpisodes(seasonId)
    }

    Column(modifier = Modifier.fillMaxSize().background(background)) {
        // Empty unless the load succeeded, so the title falls back while loading, on error, or
        // when the season has no episodes.
        val episodes = (uiState.episodesState as? Result.Success)?.data.orEmpty()
        // When episodes exist, the first one's seasonNumber fills content_season (for example 2 is
        // formatted into that string). Otherwise the content_episodes string is used.
        ScreenHeader(
            title = episodes.firstOrNull()?.let { stringResource(R.string.content_season, it.seasonNumber) }
                ?: stringResource(R.string.content_episodes),
            onBack = onBack
        )
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Error text uses the exception's message, or a generic string when there is none.
            // Retry goes through retryLoadEpisodes rather than the first-load call.
            when (val state = uiState.episodesState) {
                is Result.Loading -> LoadingIndicator()
                is Result.Error -> ErrorMessage(
                    message = state.exception.message ?: stringResource(R.string.error_unexpected_try_again),
                    onRetry = { viewModel.retryLoadEpisodes(seasonId) }
                )
                is Result.Success -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(start = 24.dp, end = 24.dp, bottom = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Keyed by episode id, so ids must be unique within the season, because a
                    // repeated key makes the lazy list throw. Padding has no top value since the
                    // header sits above the list.
                    items(state.data, key = { it.id }) { episode ->
                        EpisodeRow(episode.episodeNumber, episode.title, episode.description, episode.imageUrl) {
                            onEpisodeClick(episode.id)
                        }
                    }
                }
            }
        }
    }
}
