/*
 * Shows one category as a searchable, sortable grid of content cards and asks for the next page
 * when the last card is composed. The category id starts loadCategory, and every control (search
 * text, sort toggle, grid size, sort and filter chips, a hovered card) calls a CategoryViewModel
 * method, while the screen only renders uiState. Hovering a card sets a faint backdrop behind the
 * whole screen. A click routes by content type to series detail, the player or the generic detail
 * screen.
 */
package com.brivetor.android.presentation.screens.category

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.brivetor.android.presentation.screens.category.components.CategoryContentCard
import com.brivetor.android.presentation.screens.category.components.CategoryFilters
import com.brivetor.android.presentation.theme.background
import com.brivetor.android.presentation.theme.textPrimary

@Composable
fun CategoryScreen(
    categoryId: String,
    onBackClick: () -> Unit,
    onDetailClick: (String) -> Unit,
    onPlayerClick: (String) -> Unit,
    onSeriesDetailClick: (String) -> Unit,
    viewModel: CategoryViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on categoryId, so a different category reloads while recomposition with the same one
    // does not; the error retry calls the same method.
    LaunchedEffect(categoryId) {
        viewModel.loadCategory(categoryId)
    }

    Box(modifier = Modifier.fillMaxSize().background(background)) {
        // The focused card's backdrop, faint behind the grid
        AsyncImage(
            model = uiState.selectedBackdrop,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
            alpha = 0.2f
        )
        // Drawn after the backdrop image in the same Box, so the header, filters and grid sit on
        // top of it.
        Column(modifier = Modifier.fillMaxSize()) {
            ScreenHeader(title = uiState.categoryName, onBack = onBackClick) {
                // weight(1f) gives the search field whatever room the header's slot leaves after
                // the two icon buttons.
                OutlinedTextField(
                    value = uiState.searchQuery,
                    onValueChange = viewModel::updateSearchQuery,
                    placeholder = { Text(stringResource(R.string.search_hint)) },
                    singleLine = true,
                    modifier = Modifier.weight(1f)
                )
                IconButton(onClick = viewModel::toggleSortOrder) {
                    Icon(Icons.Filled.SwapVert, stringResource(R.string.category_sort_order), tint = textPrimary)
                }
                // Both buttons only call the view model; isLargeGrid then changes the grid's
                // minimum cell width and the card size below.
                IconButton(onClick = viewModel::toggleGridSize) {
                    Icon(Icons.Filled.GridView, stringResource(R.string.category_grid_size), tint = textPrimary)
                }
            }
            CategoryFilters(
                selectedSort = uiState.selectedSort,
                selectedFilter = uiState.selectedFilter,
                onSortSelected = viewModel::updateSort,
                onFilterSelected = viewModel::updateFilter,
                modifier = Modifier.padding(horizontal = 24.dp)
            )
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // Only this box follows contentState, so the header and filters stay usable while
                // content loads or after an error.
                when (val state = uiState.contentState) {
                    is UiState.Loading -> LoadingIndicator()
                    is UiState.Error -> ErrorMessage(message = state.message, onRetry = { viewModel.loadCategory(categoryId) })
                    is UiState.Success -> {
                        val items = state.data.content
                        // Adaptive columns fit as many cells of at least the minimum width as the
                        // space allows. For example, 1000 dp wide less 48 dp padding leaves 952
                        // dp, and with 16 dp gaps, 130 dp cells give 6 columns while 150 dp cells
                        // give 5.
                        LazyVerticalGrid(
                            columns = GridCells.Adaptive(minSize = if (uiState.isLargeGrid) 150.dp else 130.dp),
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(24.dp),
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            horizontalArrangement = Arrangement.spacedBy(16.dp)
                        ) {
                            // Item ids are the keys, so every id in the list must be unique,
                            // including across loaded pages.
                            itemsIndexed(items, key = { _, item -> item.id }) { index, item ->
                                // Reaching the last card asks for the next page
                                if (index == items.lastIndex) {
                                    // Keyed on items.size, so after a page arrives the new last
                                    // card starts its own request; the effect also runs again
                                    // whenever this card scrolls back into composition.
                                    LaunchedEffect(items.size) { viewModel.loadMore() }
                                }
                                // onHover may pass null; that is ignored, so the previous backdrop
                                // stays instead of the background going blank.
                                CategoryContentCard(
                                    content = item,
                                    isLarge = uiState.isLargeGrid,
                                    onClick = {
                                        when (item.type) {
                                            // Only SERIES and LIVE_TV have their own route; every
                                            // other type, including any added later, goes to
                                            // onDetailClick.
                                            ContentType.SERIES -> onSeriesDetailClick(item.id)
                                            ContentType.LIVE_TV -> onPlayerClick(item.id)
                                            else -> onDetailClick(item.id)
                                        }
                                    },
                                    onHover = { backdrop -> if (backdrop != null) viewModel.updateSelectedBackdrop(backdrop) }
                                )
                            }
                            // The spinner item spans maxLineSpan, so it fills a whole row under
                            // the cards whatever the column count.
                            if (uiState.isLoadingMore) {
                                item(span = { GridItemSpan(maxLineSpan) }) {
                                    Box(contentAlignment = Alignment.Center) { LoadingIndicator() }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
