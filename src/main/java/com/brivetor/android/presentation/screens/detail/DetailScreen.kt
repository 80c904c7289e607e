/*
 * Shows one title's detail page: artwork behind a left-to-right fade, a metadata line, a
 * description, saved progress, a play or resume button and a favourite toggle. loadContent runs
 * for the given id and again on retry, and ContentDetailViewModel's contentState picks between a
 * spinner, an error and the page itself. Play always passes the title's own id, to onPlayEpisode
 * for series and to onPlayMovie for any other type. Favourites go through toggleFavorite, and
 * errorMessage shows under the buttons.
 */
package com.brivetor.android.presentation.screens.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.brivetor.android.R
import com.brivetor.android.domain.model.ContentType
import com.brivetor.android.domain.model.UiState
import com.brivetor.android.presentation.components.ErrorMessage
import com.brivetor.android.presentation.components.LoadingIndicator
import com.brivetor.android.presentation.components.common.ScreenHeader
import com.brivetor.android.presentation.theme.ButtonPrimary
import com.brivetor.android.presentation.theme.ButtonPrimaryText
import com.brivetor.android.presentation.theme.background
import com.brivetor.android.presentation.theme.error
import com.brivetor.android.presentation.theme.textSecondary

@Composable
fun DetailScreen(
    contentId: String,
    onNavigateBack: () -> Unit,
    onPlayMovie: (String) -> Unit,
    onPlayEpisode: (String) -> Unit,
    viewModel: ContentDetailViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on contentId, so opening another title reloads while recomposition with the same id
    // does not.
    LaunchedEffect(contentId) {
        viewModel.loadContent(contentId)
    }

    Box(modifier = Modifier.fillMaxSize().background(background), contentAlignment = Alignment.Center) {
        // Only the Success branch draws artwork; loading and error show on the plain background.
        when (val state = uiState.contentState) {
            is UiState.Loading -> LoadingIndicator()
            is UiState.Error -> ErrorMessage(message = state.message, onRetry = { viewModel.loadContent(contentId) })
            is UiState.Success -> {
                val details = state.data
                // Uses imageUrl when there is no backdrop; if both are null there is nothing to
                // load.
                AsyncImage(
                    model = details.backdropUrl ?: details.imageUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                // The gradient runs left to right from solid background through 70% opacity to
                // transparent, so text on the left stays readable while the art shows on the
                // right.
                Box(
                    Modifier.fillMaxSize().background(
                        Brush.horizontalGradient(listOf(background, background.copy(alpha = 0.7f), Color.Transparent))
                    )
                )
                Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    ScreenHeader(title = details.title, onBack = onNavigateBack)
                    Column(
                        modifier = Modifier.padding(horizontal = 48.dp).widthIn(max = 560.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // Joins whatever is present: the year, the rating to one decimal and at
                        // most three genres, leaving out a null year or rating. So no year, rating
                        // 7.84 and genres A, B, C, D give "★ 7.8  ·  A  ·  B  ·  C". format uses
                        // the default locale, so some locales print 7,8.
                        Text(
                            text = listOfNotNull(details.year?.toString(), details.rating?.let { "★ %.1f".format(it) })
                                .plus(details.genres.take(3)).joinToString("  ·  "),
                            color = textSecondary,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        // A null description adds nothing; a long one is cut off after six lines.
                        details.description?.let {
                            Text(text = it, color = textSecondary, style = MaterialTheme.typography.bodyLarge, maxLines = 6)
                        }
                        // Resume point: the saved progress of this title, if any
                        uiState.watchProgress?.let { progress ->
                            LinearProgressIndicator(
                                progress = { progress.progress.coerceIn(0f, 1f) },
                                modifier = Modifier.width(240.dp),
                                color = ButtonPrimary
                            )
                        }
                        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                            // A series passes its own id to onPlayEpisode, leaving the choice of
                            // episode to that route; the label reads resume whenever any progress
                            // is saved, even zero.
                            Button(
                                onClick = {
                                    if (details.type == ContentType.SERIES) onPlayEpisode(details.id) else onPlayMovie(details.id)
                                },
                                colors = ButtonDefaults.buttonColors(containerColor = ButtonPrimary, contentColor = ButtonPrimaryText)
                            ) {
                                Icon(Icons.Filled.PlayArrow, contentDescription = null)
                                Text(
                                    stringResource(if (uiState.watchProgress != null) R.string.content_resume else R.string.player_play)
                                )
                            }
                            // The icon and label read isFavorite from uiState, so they change only
                            // once the view model updates it, not on the click itself.
                            OutlinedButton(onClick = viewModel::toggleFavorite) {
                                Icon(
                                    if (uiState.isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                                    contentDescription = null
                                )
                                Text(
                                    stringResource(
                                        if (uiState.isFavorite) R.string.content_remove_favorite else R.string.content_add_favorite
                                    )
                                )
                            }
                        }
                        // errorMessage is separate from the load error in contentState, so a
                        // failure shown here leaves the loaded page on screen.
                        uiState.errorMessage?.let { Text(text = it, color = error) }
                    }
                }
            }
        }
    }
}
