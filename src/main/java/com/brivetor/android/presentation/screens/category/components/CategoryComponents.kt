/*
 * Renders the category screen's poster cards and its sort and filter chip rows.
 * CategoryContentCard keeps its own focus flag, set from the poster box's focus changes. That flag
 * drives the card's elevation, draw order, tint overlay and the onHover callback, which reports a
 * backdrop URL or null to the caller. Pill draws the rating and year badges inside each card.
 * CategoryFilters builds two chip rows from the fixed option lists at the end of the file and
 * hands the chosen string key, or null for the all-items chip, back through its callbacks, so
 * selection state lives with the caller.
 */
package com.brivetor.android.presentation.screens.category.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.TrendingUp
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.HighQuality
import androidx.compose.material.icons.filled.NewReleases
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.SortByAlpha
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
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
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import com.brivetor.android.domain.model.ContentItem
import com.brivetor.android.presentation.theme.GoogleTVFocus
import com.brivetor.android.presentation.theme.GoogleTVFocus.googleTVFocusable
import com.brivetor.android.presentation.theme.textPrimary
import timber.log.Timber

// 📦 Tarjeta de contenido con imagen de fondo + Google TV Focus
@Composable
fun CategoryContentCard(
    content: ContentItem,
    isLarge: Boolean,
    onClick: () -> Unit,
    onHover: (String?) -> Unit = {},
    modifier: Modifier = Modifier
) {
    // With the 2:3 poster ratio applied below, a large card is 150 by 225 dp and a normal one 130
    // by 195 dp.
    val cardWidth = if (isLarge) 150.dp else 130.dp
    val posterRatio = 2f / 3f
    // The poster image prefers imageUrl and falls back to backdropUrl, the opposite order from
    // hoverBackdrop below. A card with neither URL passes null to AsyncImage and shows only the
    // tinted background.
    val backgroundImage = (content.imageUrl) ?: content.backdropUrl

    // Local to each card and written only by onFocusChanged on the poster box. Every
    // focus-dependent look and the onHover report read it.
    var isFocused by remember { mutableStateOf(false) }

    // 🖼️ Usar backdropUrl si existe; si no, fallback al poster (imageUrl).
    val hoverBackdrop: String? = content.backdropUrl ?: content.imageUrl

    // Debug para verificar qué imagen backdrop se está usando
    LaunchedEffect(Unit) {
        // Keyed on Unit, so it logs once when the card enters composition, not on every
        // recomposition or focus change.
        Timber.d(
            "CategoryContentCard: '${content.title}' - backdropUrl: ${content.backdropUrl}, imageUrl: ${content.imageUrl}, hoverBackdrop: $hoverBackdrop"
        )
    }

    // Propagar el backdrop al padre cuando cambia el foco
    LaunchedEffect(isFocused) {
        // This effect also runs when the card first composes with isFocused false, so every new
        // card calls onHover(null) once. When focus moves between cards, the parent receives the
        // old card's null and the new card's URL as two separate calls.
        if (isFocused) {
            onHover(hoverBackdrop)
        } else {
            onHover(null)
        }
    }

    // Raising zIndex to 2 on focus draws the focused card above its neighbours, so its shadow and
    // any focus scaling are not covered by adjacent cards.
    Column(
        modifier = modifier
            .width(cardWidth)
            .zIndex(if (isFocused) 2f else 0f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A focused card gets 24 dp of shadow, and the others keep 6 dp.
        val elevation = if (isFocused) 24.dp else 6.dp

        // Modifier order matters here. The shadow comes before clip and uses clip = false, so it
        // is drawn outside the rounded corners instead of being cut off. The 14 dp radius is
        // repeated on the clip, the image and the overlay so all the layers share one outline.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(posterRatio)
                .shadow(
                    elevation = elevation,
                    shape = RoundedCornerShape(14.dp),
                    clip = false
                )
                .clip(RoundedCornerShape(14.dp))
                .background(
                    color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.2f)
                )
                .googleTVFocusable(
                    GoogleTVFocus.FocusScaleType.Medium,
                    14.dp,
                    true,
                    true,
                    false
                )
                .onFocusChanged { isFocused = it.isFocused }
                .clickable { onClick() }
        ) {
            // Imagen de fondo
            AsyncImage(
                model = backgroundImage,
                contentDescription = content.title,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(14.dp)),
                contentScale = ContentScale.Crop
            )

            // Overlay de foco
            if (isFocused) {
                // This overlay is drawn after the image, so the primary colour at 14% alpha tints
                // the poster only while the card has focus.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .clip(RoundedCornerShape(14.dp))
                        .background(
                            MaterialTheme.colorScheme.primary.copy(alpha = 0.14f)
                        )
                )
            }

            // Chips superiores (rating y año)
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(8.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // takeIf drops null, zero and negative ratings, so no star badge appears for them.
                // format uses the device's default locale, so 8.46 shows as 8.5, or as 8,5 where a
                // comma is the decimal separator.
                content.rating?.takeIf { it > 0f }?.let { rating ->
                    Pill(
                        icon = Icons.Default.Star,
                        label = "%.1f".format(rating),
                        container = Color(0xFFFFD700).copy(alpha = 0.18f),
                        content = Color(0xFFFFD700)
                    )
                }
                // Any non-null year is shown as is. Unlike rating, no range check is applied.
                content.year?.let { year ->
                    Pill(
                        icon = Icons.Default.DateRange,
                        label = year.toString(),
                        container = Color.Black.copy(alpha = 0.35f),
                        content = Color.White
                    )
                }
            }

            // Contenido central visible solo cuando está enfocado
            androidx.compose.animation.AnimatedVisibility(
                visible = isFocused,
                modifier = Modifier.align(Alignment.Center),
                enter = fadeIn() + scaleIn(),
                exit = fadeOut() + scaleOut()
            ) {
            }

            // Overlay inferior mínimo (solo el título)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                Color.Black.copy(alpha = 0.5f),
                                Color.Black.copy(alpha = 0.85f)
                            )
                        )
                    )
                    .padding(12.dp)
            ) {
                // The title can take up to two lines and is then ellipsised. The gradient behind
                // it darkens toward the bottom so white text stays readable over bright posters.
                Text(
                    text = content.title,
                    color = Color.White,
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}

/**
 * Builds a small rounded badge with a 12 dp icon and a label. The caller supplies both the
 * background and the foreground colour.
 */
@Composable
private fun Pill(
    icon: ImageVector,
    label: String,
    container: Color,
    content: Color
) {
    // Neither the Icon nor the Text sets its own colour, so both take the foreground from this
    // Surface's contentColor.
    Surface(
        color = container,
        contentColor = content,
        shape = RoundedCornerShape(12.dp)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(12.dp)
            )
            Text(
                text = label,
                style = MaterialTheme.typography.labelSmall,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * Wraps Material3 FilterChip with a 16 dp leading icon. Selection is fully controlled by the
 * selected argument, and a click only invokes onClick, leaving any state change to the caller.
 */
@Composable
fun ModernFilterChip(
    selected: Boolean,
    onClick: () -> Unit,
    label: String,
    icon: ImageVector,
    modifier: Modifier = Modifier
) {
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Text(label) },
        modifier = modifier,
        leadingIcon = {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
        }
    )
}

/**
 * Holds no state of its own. A chip counts as selected only when its key equals the passed-in
 * value, so a selectedSort or selectedFilter that matches no key leaves every chip in that row
 * unselected.
 */
@Composable
fun CategoryFilters(
    selectedSort: String,
    selectedFilter: String?,
    onSortSelected: (String) -> Unit,
    onFilterSelected: (String?) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Sort options
        Text(
            text = "Ordenar por",
            style = MaterialTheme.typography.titleSmall,
            color = textPrimary,
            fontWeight = FontWeight.SemiBold
        )

        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Each Triple is destructured into its key, label and icon. Only the key reaches the
            // callback, while the label and icon are display-only.
            items(getSortOptions()) { (key, label, icon) ->
                ModernFilterChip(
                    selected = selectedSort == key,
                    onClick = { onSortSelected(key) },
                    label = label,
                    icon = icon
                )
            }
        }

        // Filter options
        Text(
            text = "Filtrar por",
            style = MaterialTheme.typography.titleSmall,
            color = textPrimary,
            fontWeight = FontWeight.SemiBold
        )

        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The all-items chip is selected when selectedFilter is null. Tapping it sends null,
            // which clears the filter instead of choosing a key.
            item {
                ModernFilterChip(
                    selected = selectedFilter == null,
                    onClick = { onFilterSelected(null) },
                    label = "Todos",
                    icon = Icons.Default.FilterList
                )
            }
            // Items are given no explicit key, so the lazy row tracks them by position in the
            // list.
            items(getFilterOptions()) { (key, label, icon) ->
                ModernFilterChip(
                    selected = selectedFilter == key,
                    onClick = { onFilterSelected(key) },
                    label = label,
                    icon = icon
                )
            }
        }
    }
}


/**
 * These keys are the exact strings passed to onSortSelected and compared with selectedSort.
 * Renaming one changes what the caller receives. A new list is created on each call.
 */
private fun getSortOptions() = listOf(
    Triple("title", "Título", Icons.Default.SortByAlpha),
    Triple("year", "Año", Icons.Default.DateRange),
    Triple("rating", "Calificación", Icons.Default.Star),
    Triple("date_added", "Fecha agregado", Icons.Default.Schedule)
)

/**
 * These keys are passed to onFilterSelected and compared with selectedFilter. The hd and 4k
 * entries share the same icon and differ only by label.
 */
private fun getFilterOptions() = listOf(
    Triple("recent", "Recientes", Icons.Default.NewReleases),
    Triple("popular", "Populares", Icons.AutoMirrored.Filled.TrendingUp),
    Triple("high_rated", "Mejor calificados", Icons.Default.Star),
    Triple("hd", "HD", Icons.Default.HighQuality),
    Triple("4k", "4K", Icons.Default.HighQuality)
)
