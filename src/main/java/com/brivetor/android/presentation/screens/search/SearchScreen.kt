/*
 * Search screen: a query field and a voice button in the header feed SearchViewModel, and the
 * results in its UiState fill an adaptive grid of content cards. Every change to the text is
 * pushed with updateQuery. Search itself is called here only from the keyboard's Search action, a
 * voice result, or the error view's retry. Tapping a result routes by its ContentType to one of
 * four navigation callbacks.
 */
package com.brivetor.android.presentation.screens.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivetor.android.R
import com.brivetor.android.domain.model.ContentType
import com.brivetor.android.domain.model.UiState
import com.brivetor.android.presentation.components.ErrorMessage
import com.brivetor.android.presentation.components.LoadingIndicator
import com.brivetor.android.presentation.components.common.ScreenHeader
import com.brivetor.android.presentation.screens.category.components.CategoryContentCard
import com.brivetor.android.presentation.screens.search.components.VoiceSearchButton
import com.brivetor.android.presentation.theme.background

/**
 * Navigation is passed in as callbacks. The three that take a String receive the tapped item's id.
 */
@Composable
fun SearchScreen(
    onBack: () -> Unit,
    onDetailClick: (String) -> Unit,
    onPlayerClick: (String) -> Unit,
    onSeriesClick: (String) -> Unit,
    onLiveTvClick: () -> Unit,
    viewModel: SearchViewModel = hiltViewModel()
) {
    // Holds both the query text and the nested load state of the results.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    Column(modifier = Modifier.fillMaxSize().background(background)) {
        ScreenHeader(title = stringResource(R.string.nav_search), onBack = onBack) {
            // Single-line field whose IME action is Search, so the keyboard's action key starts
            // the search.
            OutlinedTextField(
                value = uiState.query,
                onValueChange = viewModel::updateQuery,
                placeholder = { Text(stringResource(R.string.search_hint)) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { viewModel.search() }),
                modifier = Modifier.weight(2f)
            )
            // The spoken text first replaces the query, then search is called with it in place.
            VoiceSearchButton(onVoiceSearch = { spoken ->
                viewModel.updateQuery(spoken)
                viewModel.search()
            })
        }
        // Centres the spinner and the error message. The grid fills the whole box.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Shows the spinner, the error with a retry, or the grid. Each column is at least
            // 130dp wide with 16dp gaps. Example: a 960dp screen less 48dp of padding leaves
            // 912dp, which fits 6 columns, because 7 would need 7×130 + 6×16 = 1006dp.
            when (val state = uiState.uiState) {
                is UiState.Loading -> LoadingIndicator()
                is UiState.Error -> ErrorMessage(message = state.message, onRetry = viewModel::search)
                is UiState.Success -> LazyVerticalGrid(
                    columns = GridCells.Adaptive(minSize = 130.dp),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(24.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Results have no item key, so the grid tracks them by position.
                    items(state.data.results) { item ->
                        CategoryContentCard(content = item, isLarge = false, onClick = {
                            when (item.type) {
                                // A series opens the series screen by its id.
                                ContentType.SERIES -> onSeriesClick(item.id)
                                // Live TV goes to its own screen, which takes no id.
                                ContentType.LIVE_TV -> onLiveTvClick()
                                // An episode goes straight to the player with its id.
                                ContentType.EPISODE -> onPlayerClick(item.id)
                                // A movie opens the detail screen by its id.
                                ContentType.MOVIE -> onDetailClick(item.id)
                            }
                        })
                    }
                }
            }
        }
    }
}
