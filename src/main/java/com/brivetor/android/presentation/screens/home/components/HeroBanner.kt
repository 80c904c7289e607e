/*
 * Renders a home-screen carousel of featured ContentItem entries. StreamflixHeroSlider shows one
 * item per HorizontalPager page through StreamflixHeroBanner, and moves to the next page on a
 * timer, wrapping from the last page back to the first. Each page stacks a backdrop image, two
 * gradient overlays, a top column with text details (StreamflixContentInfo) and a play button
 * (StreamflixActionButtons), and a rating badge when there is a rating. The single pager state
 * drives both the auto-scroll effect and the dot indicators. A play click passes that page's item
 * up through onPlayClick, and HeroBanner reuses the slider for a single item.
 */
package com.brivetor.android.presentation.screens.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.brivetor.android.R
import com.brivetor.android.domain.model.ContentItem
import com.brivetor.android.presentation.components.StreamflixAnimatedBackground
import com.brivetor.android.presentation.components.StreamflixFloatingParticles
import com.brivetor.android.presentation.components.StreamflixGlowEffect
import com.brivetor.android.presentation.theme.ButtonPrimary
import com.brivetor.android.presentation.theme.ButtonPrimaryText
import com.brivetor.android.presentation.theme.DotIndicatorActive
import com.brivetor.android.presentation.theme.DotIndicatorInactive
import com.brivetor.android.presentation.theme.Error
import com.brivetor.android.presentation.theme.GoogleTVFocus
import com.brivetor.android.presentation.theme.HeroBannerTextPrimary
import com.brivetor.android.presentation.theme.HeroBannerTextSecondary
import com.brivetor.android.presentation.theme.Success
import com.brivetor.android.presentation.theme.Warning
import kotlinx.coroutines.delay

/**
 * Streamflix Hero Slider - featured content slider that pages automatically
 */
@Composable
fun StreamflixHeroSlider(
    contentList: List<ContentItem>,
    onPlayClick: (ContentItem) -> Unit,
        modifier: Modifier = Modifier,
    autoScrollDelayMs: Long = 8000L
) {
    // An empty list returns here, before any pager state or effect exists, so nothing is drawn and
    // no timer runs.
    if (contentList.isEmpty()) return
    
    // The pageCount lambda reads contentList.size each time it is called, so the page count
    // follows the list passed on each recomposition.
    val pagerState = rememberPagerState(pageCount = { contentList.size })
    
    // Auto-scroll to the next page (wrapping around) after the delay
    if (contentList.size > 1) {
        // The effect is keyed on currentPage, so any page change cancels the running coroutine and
        // starts a new countdown. This covers both the automatic step and a user swipe, and each
        // page therefore stays up for the full delay.
        LaunchedEffect(pagerState.currentPage) {
            // delay is cancellable. If the page changes during the wait, this coroutine ends here
            // and never scrolls.
            delay(autoScrollDelayMs)
            // The modulo wraps past the last page. With 3 items, page 2 gives (2 + 1) % 3 = 0,
            // which returns to the first page.
            val nextPage = (pagerState.currentPage + 1) % contentList.size
            // Finishing the animation changes currentPage, which restarts the effect above and
            // keeps the cycle going.
            pagerState.animateScrollToPage(nextPage)
        }
    }
    
    // The height is fixed at 400dp. Children draw in order (background, particles, pager, dots),
    // so each later child sits on top of the earlier ones.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(400.dp)
    ) {
        // Animated background for the hero section
        StreamflixAnimatedBackground()
        
        // Subtle floating particles in hero area
        StreamflixFloatingParticles(
            modifier = Modifier.fillMaxSize(),
            particleCount = 6
        )
        
        // Each page indexes contentList by its page number. The click lambda captures that page's
        // item, so the callback receives the item that was shown.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize()
        ) { page ->
            StreamflixHeroBanner(
                content = contentList[page],
                onPlayClick = { onPlayClick(contentList[page]) }
            )
        }
        
        // Dot indicators for the pages
        if (contentList.size > 1) {
            // The dots are declared after the pager, so they draw above the banner, at the
            // bottom-end corner with 24dp of inset.
            StreamflixDotIndicators(
                itemCount = contentList.size,
                currentIndex = pagerState.currentPage,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(24.dp)
            )
        }
    }
}

/**
 * Individual Streamflix hero banner page
 */
@Composable
private fun StreamflixHeroBanner(
    content: ContentItem,
    onPlayClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The outer clip rounds the image corners. The overlay boxes below clip with the same 16dp
    // radius so their gradients do not spill past the rounded edge.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(16.dp))
    ) {
        // Hero backdrop image - preferuj backdrop před posterem
        AsyncImage(
            model = content.backdropUrl ?: content.imageUrl,
            contentDescription = content.title,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        
        // Gradient - průhledná většina, směrem dolů postupně tmavší
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(16.dp)) // Match banner corner radius
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color.Transparent,
                            Color.Transparent,
                            Color.Black.copy(alpha = 0.05f),
                            Color.Black.copy(alpha = 0.15f),
                            Color.Black.copy(alpha = 0.35f),
                            Color.Black.copy(alpha = 0.65f),
                            Color.Black.copy(alpha = 0.85f)
                        ),
                        startY = 0f,
                        endY = Float.POSITIVE_INFINITY
                    )
                )
        )
        
        // Tmavé pozadí v horní části banneru (prvních 300 px)
        Box(
            modifier = Modifier
                .align(Alignment.TopStart) // Zarovnej na horní část
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp)) // Zachovej zakulacené rohy
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Black.copy(alpha = 0.75f),
                            Color.Black.copy(alpha = 0.35f),
                            Color.Transparent
                        ),
                        startY = 0f,
                        endY = 300f
                    )
                )
        ) {
            // Textové elementy a tlačítka v horní části
            Column(
                modifier = Modifier
                    .padding(start = 24.dp, top = 64.dp, end = 24.dp, bottom = 16.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Left side content within the dark area
                StreamflixContentInfo(
                    content = content
                )
                // The button sits below the text details in the same column, separated by the
                // column's 16dp spacing.
                StreamflixActionButtons(
                    onPlayClick = onPlayClick
                )
            }
        }
        
        // Quality badge in top-right corner
        content.rating?.let { rating ->
            QualityBadge(
                rating = rating,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(16.dp)
            )
        }
    }
}

/**
 * Streamflix dot indicators, the active one larger
 */
@Composable
private fun StreamflixDotIndicators(
    itemCount: Int,
    currentIndex: Int,
    modifier: Modifier = Modifier
) {
    // The row is top-aligned, so the larger active dot and the smaller ones line up along their
    // top edges rather than their centres.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // One dot is drawn per item, and only the dot whose index equals currentIndex is active.
        // For example, with 4 items on page 2, the third dot is 12dp and the other three are 8dp.
        repeat(itemCount) { index ->
            val isActive = index == currentIndex
            
            // Size and colour both depend on isActive, so the current page is marked both by a
            // larger dot and by the active colour.
            Box(
                        modifier = Modifier
                            .size(if (isActive) 12.dp else 8.dp) // Slightly larger active dot
                            .background(
                                color = if (isActive) DotIndicatorActive else DotIndicatorInactive,
                                shape = CircleShape
                            )
            )
        }
    }
}

/**
 * Streamflix content information with enhanced typography
 */
@Composable
private fun StreamflixContentInfo(
    content: ContentItem
) {
    // The title, the metadata row and the description are stacked with 12dp between them. Any part
    // that is null or empty is skipped, and no gap is left for it.
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Title with dramatic typography

        Text(
            text = content.title,
            style = MaterialTheme.typography.headlineLarge.copy(
                fontSize = (MaterialTheme.typography.headlineLarge.fontSize.value * 0.85f).sp // 15% menší
            ),
            color = HeroBannerTextPrimary,
            fontWeight = FontWeight.Bold,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
        
        // Metadata row
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null year leaves no text in the metadata row. Row spacing applies only between
            // entries that are present.
            content.year?.let { year ->
                Text(
                    text = year.toString(),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = (MaterialTheme.typography.bodyMedium.fontSize.value * 0.85f).sp // 15% menší
                    ),
                    color = HeroBannerTextSecondary
                )
            }
            
            // Duration is formatted by formatDuration below. A null value omits the entry.
            content.duration?.let { duration ->
                Text(
                    text = formatDuration(duration),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = (MaterialTheme.typography.bodyMedium.fontSize.value * 0.85f).sp // 15% menší
                    ),
                    color = HeroBannerTextSecondary
                )
            }
            
            // An empty genre list leaves the row with only year and duration, or with nothing at
            // all.
            if (content.genres.isNotEmpty()) {
                // At most two genres are shown, joined by a comma. For example, ["Drama", "Crime",
                // "Thriller"] becomes "Drama, Crime", and the text is cut to one line with an
                // ellipsis.
                Text(
                    text = content.genres.take(2).joinToString(", "),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = (MaterialTheme.typography.bodyMedium.fontSize.value * 0.85f).sp // 15% menší
                    ),
                    color = HeroBannerTextSecondary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        
        // Description with elegant typography
        content.description?.let { description ->
            Text(
                text = description,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = (MaterialTheme.typography.bodyMedium.fontSize.value * 0.85f).sp // 15% menší
                ),
                color = HeroBannerTextSecondary,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.widthIn(max = 400.dp)
            )
        }
    }
}

/**
 * Streamflix action buttons with enhanced styling
 */
@Composable
private fun StreamflixActionButtons(
    onPlayClick: () -> Unit
) {
    // The focus flag starts false and is set from the onFocusChanged callback. It is the only
    // input that switches the glow on and off.
    var isFocused by remember { mutableStateOf(false) }
    
    // The row holds a single button box, with 12dp spacing reserved for any further buttons.
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Primary Play button with glow
        Box(
            modifier = with(GoogleTVFocus) {
                // The TV focus modifier is a member of GoogleTVFocus, which is why it is called
                // inside with(GoogleTVFocus).
                Modifier.googleTVFocusable(
                    GoogleTVFocus.FocusScaleType.Medium,
                    6.dp,
                    true,
                    true,
                    true
                )
            }
                .focusable()
                .onFocusChanged { isFocused = it.isFocused }
        ) {
            // The glow is declared before the button, so it draws underneath it. matchParentSize
            // fits it to the box, whose size comes from the button, and it is shifted 2dp down.
            StreamflixGlowEffect(
                modifier = Modifier
                    .matchParentSize()
                    .offset(y = 2.dp),
                isActive = isFocused,
                glowColor = ButtonPrimary,
                intensity = 0.8f
            )
            
            // The height is fixed at 34dp with zero vertical padding, so the icon and label must
            // fit within that height.
            Button(
                            onClick = onPlayClick,
                            modifier = Modifier.height(34.dp),
                            shape = RoundedCornerShape(6.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = ButtonPrimary,
                                contentColor = ButtonPrimaryText
                            ),
                            contentPadding = PaddingValues(horizontal = 17.dp, vertical = 0.dp) // No vertical padding
            ) {
                // The icon has no content description because the text label next to it already
                // names the action.
                Icon(Icons.Filled.PlayArrow, contentDescription = null, modifier = Modifier.size(18.dp))
                // The label comes from a string resource, so it follows the app's localisation.
                Text(text = stringResource(R.string.player_play), fontWeight = FontWeight.Bold)
            }
        }
    }
}

/**
 * Wrapper showing a single item in the hero slider
 */
@Composable
fun HeroBanner(
    content: ContentItem,
    onPlayClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Wrapping the single item in a one-element list makes both size > 1 checks fail, so this
    // banner never auto-scrolls and shows no dots. The passed item is ignored because it is always
    // this content.
    StreamflixHeroSlider(
        contentList = listOf(content),
        onPlayClick = { onPlayClick() },
        modifier = modifier
    )
}

/**
 * Quality badge for content rating
 */
@Composable
private fun QualityBadge(
    rating: Float,
    modifier: Modifier = Modifier
) {
    // The checks run from the highest threshold down, and the first match wins. For example, 8.0
    // maps to Success, 7.9 to Warning and 5.9 to Error.
    val badgeColor = when {
        rating >= 8.0f -> Success
        rating >= 6.0f -> Warning
        else -> Error
    }
    
    // String.format uses the default locale, so the decimal separator can be a comma. One decimal
    // place is kept, so 8.0f gives "★ 8.0".
    val badgeText = "★ ${String.format("%.1f", rating)}"
    
    // The card's container colour carries the rating band, while the text stays white for all
    // three bands.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(6.dp),
        colors = CardDefaults.cardColors(
            containerColor = badgeColor
        )
    ) {
        // The padding around the text sets the badge's size inside the card.
        Text(
            text = badgeText,
            style = MaterialTheme.typography.labelMedium,
            color = Color.White,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
        )
    }
}

/**
 * Format duration in seconds to human-readable string
 */
private fun formatDuration(seconds: Long): String {
    // Whole hours come from integer division and the leftover minutes from the remainder, with any
    // seconds dropped. For example, 5400 gives hours 1 and minutes 30.
    val hours = seconds / 3600
    val minutes = (seconds % 3600) / 60
    
    // Hours take priority. 5400 gives "1h 30m", exactly 3600 gives "1h 0m", 600 gives "10m", and
    // 59 gives "< 1m".
    return when {
        hours > 0 -> "${hours}h ${minutes}m"
        minutes > 0 -> "${minutes}m"
        else -> "< 1m"
    }
}
