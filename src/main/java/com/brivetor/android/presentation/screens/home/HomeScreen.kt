/*
 * Lays out the home page as a navigation rail beside a vertical list holding a featured banner, a
 * continue-watching row and one row per content section. HomeScreen wires the rail to
 * HomeViewModel and the navigation callbacks, and builds one open function that routes items by
 * type. HomeContentList turns HomeData into list items, and HomeRow gives each row its title and
 * horizontal scroll.
 */
package com.brivetor.android.presentation.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivetor.android.R
import com.brivetor.android.domain.model.ContentItem
import com.brivetor.android.domain.model.ContentType
import com.brivetor.android.domain.model.UiState
import com.brivetor.android.presentation.components.ErrorMessage
import com.brivetor.android.presentation.components.LoadingIndicator
import com.brivetor.android.presentation.screens.category.components.CategoryContentCard
import com.brivetor.android.presentation.screens.home.components.HeroBanner
import com.brivetor.android.presentation.screens.home.components.StreamCoreNavigation
import com.brivetor.android.presentation.theme.background
import com.brivetor.android.presentation.theme.textPrimary

@Composable
fun HomeScreen(
    onNavigateToDetail: (String) -> Unit,
    onNavigateToPlayer: (String) -> Unit,
    onNavigateToCategory: (String) -> Unit,
    onNavigateToSearch: () -> Unit,
    onNavigateToSettings: () -> Unit,
    onNavigateToLiveTv: () -> Unit,
    onNavigateToEvents: () -> Unit,
    onNavigateToSeriesDetail: (String) -> Unit,
    viewModel: HomeViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Series open their seasons, live channels play at once, everything else opens its detail.
    val open: (ContentItem) -> Unit = { item ->
        when (item.type) {
            ContentType.SERIES -> onNavigateToSeriesDetail(item.id)
            ContentType.LIVE_TV -> onNavigateToPlayer(item.id)
            else -> onNavigateToDetail(item.id)
        }
    }

    // The content box takes weight 1, so the rail keeps its own width and the content fills the
    // rest.
    Row(modifier = Modifier.fillMaxSize().background(background)) {
        // selectCategory runs for every choice, but only ids other than "home" navigate; picking
        // "home" just updates the selection and stays here.
        StreamCoreNavigation(
            selectedCategory = uiState.selectedCategoryId,
            availableCategories = uiState.categories,
            onCategorySelected = { categoryId ->
                viewModel.selectCategory(categoryId)
                if (categoryId != "home") onNavigateToCategory(categoryId)
            },
            onSearchClick = onNavigateToSearch,
            onSettingsClick = onNavigateToSettings,
            onNavigateToLiveTV = onNavigateToLiveTv,
            onNavigateToEvents = onNavigateToEvents
        )
        Box(modifier = Modifier.weight(1f).fillMaxSize(), contentAlignment = Alignment.Center) {
            // Only this box follows contentState, so a load error leaves the rail usable; retry
            // calls refreshContent.
            when (val state = uiState.contentState) {
                is UiState.Loading -> LoadingIndicator()
                is UiState.Error -> ErrorMessage(message = state.message, onRetry = viewModel::refreshContent)
                is UiState.Success -> HomeContentList(state.data, open, onNavigateToPlayer, onNavigateToSeriesDetail, onNavigateToCategory)
            }
        }
    }
}

/**
 * Section cards go through open, but the banner and continue-watching cards use onPlay and
 * onSeries directly and never reach the generic detail screen.
 */
@Composable
private fun HomeContentList(
    data: HomeData,
    open: (ContentItem) -> Unit,
    onPlay: (String) -> Unit,
    onSeries: (String) -> Unit,
    onCategory: (String) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(24.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        // A null featuredContent adds no item; the banner's play sends series to their detail
        // screen and every other type straight to the player.
        data.featuredContent?.let { featured ->
            item {
                HeroBanner(
                    content = featured,
                    onPlayClick = { if (featured.type == ContentType.SERIES) onSeries(featured.id) else onPlay(featured.id) }
                )
            }
        }
        // An empty continue-watching list adds no row at all, not even its title.
        if (data.continueWatchingItems.isNotEmpty()) {
            item {
                HomeRow(title = stringResource(R.string.home_continue_watching)) {
                    // Cards show watched.content but always play watched.contentId, whatever its
                    // type, so a series resumes in the player rather than opening its seasons.
                    items(data.continueWatchingItems) { watched ->
                        CategoryContentCard(content = watched.content, isLarge = false, onClick = { onPlay(watched.contentId) })
                    }
                }
            }
        }
        // Each section becomes one row, added even when its items are empty, in which case only
        // the plus tile shows.
        items(data.contentSections) { section ->
            HomeRow(title = section.title) {
                items(section.items) { item ->
                    CategoryContentCard(content = item, isLarge = false, onClick = { open(item) })
                }
                // The trailing plus tile opens the section's whole category through its
                // categoryId.
                item { PlusItemContent(onPlusClick = { onCategory(section.categoryId) }) }
            }
        }
    }
}

/**
 * Takes a LazyListScope builder so callers can add cards and extra tiles into one row; nesting
 * this LazyRow inside the outer LazyColumn works because they scroll on different axes.
 */
@Composable
private fun HomeRow(title: String, content: LazyListScope.() -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(
            text = title,
            color = textPrimary,
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(start = 4.dp)
        )
        LazyRow(horizontalArrangement = Arrangement.spacedBy(16.dp), content = content)
    }
}
