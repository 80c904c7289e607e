/*
 * Builds the home screen's left navigation sidebar as a 260dp scrolling column with the logo, the
 * user card and three titled groups of entries. The three item builders supply id, label and icon
 * pairs, and getCategoryMapping turns an entry id into the category id that the caller compares
 * with selectedCategory and receives through onCategorySelected. Each entry is drawn by
 * ModernNavigationItem, which keeps its own focus flag and animates scale and colours from focus
 * and selection. Clicks never change state here; they only call the lambdas passed in, so the
 * caller owns the current category and must pass it back in to move the highlight.
 */
package com.brivetor.android.presentation.screens.home.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Animation
import androidx.compose.material.icons.filled.ChildCare
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material.icons.outlined.Animation
import androidx.compose.material.icons.outlined.ChildCare
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.LiveTv
import androidx.compose.material.icons.outlined.Movie
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.Tv
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import coil.compose.AsyncImage
import com.brivetor.android.R
import com.brivetor.android.presentation.theme.primary
import com.brivetor.android.presentation.theme.ratingGold
import com.brivetor.android.presentation.theme.secondary
import com.brivetor.android.presentation.theme.success
import com.brivetor.android.presentation.theme.surface
import com.brivetor.android.presentation.theme.surface1
import com.brivetor.android.presentation.theme.surface2
import com.brivetor.android.presentation.theme.surface3
import com.brivetor.android.presentation.theme.textSecondary
import com.brivetor.android.presentation.theme.textTertiary

/**
 * Simple navigation sidebar for main screen - Clean TV design
 */
@Composable
fun SimpleNavigationSidebar(
    selectedCategory: String,
    onCategorySelected: (String) -> Unit,
    onSearchClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onNavigateToLiveTV: () -> Unit = {},
    userName: String = "",
    userAvatar: String? = null,
    modifier: Modifier = Modifier
) {
    // The background is translucent, from surface1 at 85% opacity at the top to surface at 75% at
    // the bottom, so whatever sits behind the transparent Surface shows through.
    val gradientBrush = Brush.verticalGradient(
        colors = listOf(
            surface1.copy(alpha = 0.85f),
            surface.copy(alpha = 0.75f)
        )
    )
    
    // Navigation items per section
    val mainNavigationItems = getMainNavigationItems()
    // These builders are composable because they read string resources, so they must stay inside
    // composition and are rebuilt on every recomposition.
    val contentNavigationItems = getContentNavigationItems()
    val settingsNavigationItems = getSettingsNavigationItems()
    
    // The Surface is transparent so that only the gradient Box paints the panel; it contributes
    // the 16dp shadow and the fixed width.
    Surface(
        modifier = modifier
            .width(260.dp)
            .fillMaxHeight(),
        color = Color.Transparent,
        shadowElevation = 16.dp
    ) {
        // A 1dp white border at 8% opacity outlines the whole panel on all four sides.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(gradientBrush)
                .border(
                    width = 1.dp,
                    color = Color.White.copy(alpha = 0.08f),
                    shape = RectangleShape
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The lazy column scrolls the whole sidebar, so a short screen can still reach the
            // settings entry; every item slot is separated by a further 4dp on top of the spacers
            // inside the slots.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Logo
                item {
                    SidebarLogoSection()
                    Spacer(modifier = Modifier.height(20.dp))
                }
                
                // User section
                item {
                    // An empty userName draws an empty name line, and a null avatar draws the
                    // placeholder icon.
                    SidebarUserSection(
                        userName = userName,
                        userAvatar = userAvatar
                    )
                }
                
                // Main navigation
                item {
                    Spacer(modifier = Modifier.height(24.dp))
                    // Section titles are passed in plain case and uppercased by
                    // SidebarSectionTitle, so "Menu" shows as "MENU".
                    SidebarSectionTitle("Menu")
                }
                
                // Selection only works through the mapping: "home" and "search" have no entry, so
                // their lookup is null and never equals the non-null selectedCategory. "live_tv"
                // maps to "2" and is highlighted when the caller passes "2", yet its click calls
                // onNavigateToLiveTV rather than onCategorySelected. A "home" click sends the
                // literal "all", and an id not named in the when does nothing.
                items(mainNavigationItems) { item ->
                    val isSelected = getCategoryMapping()[item.id] == selectedCategory
                    ModernNavigationItem(
                        item = item,
                        isSelected = isSelected,
                        onClick = {
                            when (item.id) {
                                "home" -> onCategorySelected("all")
                                "search" -> onSearchClick()
                                "live_tv" -> onNavigateToLiveTV()
                            }
                        }
                    )
                }
                
                // Content categories
                item {
                    Spacer(modifier = Modifier.height(16.dp))
                    SidebarDivider()
                    SidebarSectionTitle("Contenus")
                }
                
                // Content entries send the mapped category id, falling back to the raw id when the
                // mapping lacks it; for example "movies" sends "1" and "anime" sends "7", and the
                // same lookup decides which of them is highlighted.
                items(contentNavigationItems) { item ->
                    val isSelected = getCategoryMapping()[item.id] == selectedCategory
                    ModernNavigationItem(
                        item = item,
                        isSelected = isSelected,
                        onClick = {
                            onCategorySelected(getCategoryMapping()[item.id] ?: item.id)
                        }
                    )
                }
                
                // Settings
                item {
                    Spacer(modifier = Modifier.height(16.dp))
                    SidebarDivider()
                    SidebarSectionTitle("Systeme")
                }
                
                // "settings" opens settings through its own callback; any other id added to this
                // group would be sent to onCategorySelected unmapped, unlike the content group.
                items(settingsNavigationItems) { item ->
                    val isSelected = getCategoryMapping()[item.id] == selectedCategory
                    ModernNavigationItem(
                        item = item,
                        isSelected = isSelected,
                        onClick = {
                            when (item.id) {
                                "settings" -> onSettingsClick()
                                else -> onCategorySelected(item.id)
                            }
                        }
                    )
                }
                
                // Trailing space keeps the last entry clear of the bottom edge once the list is
                // scrolled to its end.
                item { Spacer(modifier = Modifier.height(24.dp)) }
            }
        }
    }
}

/**
 * Draws the brand row: a 48dp square with a primary-to-secondary gradient holding a white play
 * icon, next to the brand name from resources and a fixed tagline underneath.
 */
@Composable
private fun SidebarLogoSection() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Icon container with gradient
        Box(
            modifier = Modifier
                .size(48.dp)
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(primary, secondary)
                    ),
                    shape = RectangleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Default.PlayCircle,
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = Color.White
            )
        }
        
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.auth_brand_name),
                color = Color.White,
                style = MaterialTheme.typography.titleLarge.copy(
                    fontWeight = FontWeight.Black,
                    letterSpacing = 0.5.sp
                )
            )
            Text(
                text = "Premium Streaming",
                color = textTertiary,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * Shows the user card: a circular avatar, the name with a fixed "Premium" line under it, and a
 * small status dot. The name column takes weight 1f, so it absorbs the remaining width and pushes
 * the dot to the far end.
 */
@Composable
private fun SidebarUserSection(
    userName: String,
    userAvatar: String?
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = surface2.copy(alpha = 0.5f),
                shape = RectangleShape
            )
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Avatar
        Box(
            modifier = Modifier
                .size(44.dp)
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            primary.copy(alpha = 0.3f),
                            secondary.copy(alpha = 0.3f)
                        )
                    ),
                    shape = CircleShape
                )
                .border(
                    width = 2.dp,
                    color = primary.copy(alpha = 0.5f),
                    shape = CircleShape
                )
                .clip(CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // Only null selects the placeholder; an empty or unreachable URL string still goes to
            // AsyncImage. The image fills the 44dp box, is cropped to fill it and is cut to a
            // circle by the clip applied after the background and border.
            if (userAvatar != null) {
                AsyncImage(
                    model = userAvatar,
                    contentDescription = "Avatar",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            } else {
                Icon(
                    imageVector = Icons.Default.Person,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = primary
                )
            }
        }
        
        // A single line with an ellipsis keeps a long name from growing the card or moving the
        // status dot.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = userName,
                color = Color.White,
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontWeight = FontWeight.SemiBold
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = "Premium",
                color = ratingGold,
                style = MaterialTheme.typography.bodySmall
            )
        }
        
        // Status indicator
        Box(
            modifier = Modifier
                .size(10.dp)
                .background(success, CircleShape)
        )
    }
}

/**
 * Renders a small bold group heading in the tertiary text colour, with wide letter spacing and the
 * same 12dp horizontal inset as the entries so it lines up with them.
 */
@Composable
private fun SidebarSectionTitle(title: String) {
    Text(
        text = title.uppercase(),
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
        color = textTertiary,
        style = MaterialTheme.typography.labelSmall.copy(
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.5.sp
        )
    )
}

/**
 * Draws a 1dp full-width line whose gradient is transparent at both ends and 10% white in the
 * middle, so it fades out towards the edges.
 */
@Composable
private fun SidebarDivider() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        Color.Transparent,
                        Color.White.copy(alpha = 0.1f),
                        Color.Transparent
                    )
                )
            )
    )
}

/**
 * Draws one sidebar entry. Focus comes from the focus system and selection from the caller, and
 * every animated value checks focus first, so a focused entry looks the same whether or not it is
 * selected. Only selection picks the filled icon variant, so focus alone never changes the icon
 * shape.
 */
@Composable
private fun ModernNavigationItem(
    item: SimpleNavigationItem,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // The remembered flag is local to this entry and is written only by onFocusChanged, so it
    // resets if the item leaves composition, for example when it scrolls out of the lazy list.
    val isFocused = remember { mutableStateOf(false) }
    
    // Animations
    val scale by animateFloatAsState(
        targetValue = if (isFocused.value) 1.02f else 1f,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessHigh
        ),
        label = "scale"
    )
    
    // Focus gives the strongest tint (25% primary) and selection a lighter one (15%); each colour
    // change tweens over 200ms instead of jumping.
    val bgColor by animateColorAsState(
        targetValue = when {
            isFocused.value -> primary.copy(alpha = 0.25f)
            isSelected -> primary.copy(alpha = 0.15f)
            else -> Color.Transparent
        },
        animationSpec = tween(200),
        label = "background"
    )
    
    // The icon is white when focused, primary when merely selected, and the secondary text colour
    // otherwise.
    val iconColor by animateColorAsState(
        targetValue = when {
            isFocused.value -> Color.White
            isSelected -> primary
            else -> textSecondary
        },
        animationSpec = tween(200),
        label = "iconTint"
    )
    
    // Focused and selected entries share white text; only the font weight set on the label below
    // differs from the idle state.
    val textColor by animateColorAsState(
        targetValue = when {
            isFocused.value -> Color.White
            isSelected -> Color.White
            else -> textSecondary
        },
        animationSpec = tween(200),
        label = "textColor"
    )
    
    // The border colour animates, but its width below switches straight between 0dp and 1dp, so
    // the border appears at once while its colour fades.
    val borderColor by animateColorAsState(
        targetValue = when {
            isFocused.value -> primary
            isSelected -> primary.copy(alpha = 0.5f)
            else -> Color.Transparent
        },
        animationSpec = tween(200),
        label = "border"
    )
    
    // Modifier order matters here: scale comes first so the background and border grow with the
    // row; onFocusChanged sits before clickable so it sees the focus that clickable makes the row
    // take; padding comes after clickable so the whole padded row responds to clicks.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .scale(scale)
            .background(bgColor, RectangleShape)
            .border(
                width = if (isFocused.value || isSelected) 1.dp else 0.dp,
                color = borderColor,
                shape = RectangleShape
            )
            .onFocusChanged { isFocused.value = it.isFocused }
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // Active indicator
        Box(
            modifier = Modifier
                .width(3.dp)
                .height(20.dp)
                .background(
                    if (isSelected || isFocused.value) primary else Color.Transparent,
                    RectangleShape
                )
        )
        
        // Icon
        Box(
            modifier = Modifier
                .size(36.dp)
                .background(
                    if (isSelected || isFocused.value) primary.copy(alpha = 0.15f) else surface3.copy(alpha = 0.5f),
                    RectangleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // The item label doubles as the icon's content description, so the icon is announced
            // with the same text shown beside it.
            Icon(
                imageVector = if (isSelected) item.iconFilled else item.icon,
                contentDescription = item.label,
                modifier = Modifier.size(20.dp),
                tint = iconColor
            )
        }
        
        // Label
        Text(
            text = item.label,
            modifier = Modifier.weight(1f),
            color = textColor,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontWeight = if (isSelected || isFocused.value) FontWeight.SemiBold else FontWeight.Normal
            )
        )
        
        // Badge
        if (item.showBadge) {
            // A small secondary-coloured dot is drawn only for entries built with showBadge set,
            // which among the built items is "live_tv" alone.
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .background(secondary, CircleShape)
            )
        }
    }
}

// Helper function to map navigation IDs to category IDs
private fun getCategoryMapping(): Map<String, String> {
    // Translates entry ids to the category ids used by selectedCategory and onCategorySelected,
    // for example "series" to "8" and "kids" to "6". Ids missing here, such as "home", "search"
    // and "settings", can never be shown as selected. A fresh map is built on each call, and the
    // sidebar calls this once per item on every recomposition.
    return mapOf(
        "movies" to "1",
        "series" to "8",
        "live_tv" to "2",
        "kids" to "6",
        "anime" to "7"
    )
}

/**
 * Builds the Menu group. The ids must match the when branches in the sidebar, since an id without
 * a branch there does nothing on click.
 */
@Composable
private fun getMainNavigationItems(): List<SimpleNavigationItem> {
    return listOf(
        SimpleNavigationItem(
            id = "home",
            label = stringResource(R.string.nav_home),
            icon = Icons.Outlined.Home,
            iconFilled = Icons.Filled.Home
        ),
        SimpleNavigationItem(
            id = "search",
            label = stringResource(R.string.nav_search),
            icon = Icons.Outlined.Search,
            iconFilled = Icons.Filled.Search
        ),
        SimpleNavigationItem(
            id = "live_tv",
            label = stringResource(R.string.nav_live_tv),
            icon = Icons.Outlined.LiveTv,
            iconFilled = Icons.Filled.LiveTv,
            showBadge = true
        )
    )
}

/**
 * Builds the Contenus group in display order; every id here has a mapping entry, so each entry
 * both highlights and sends a numeric category id.
 */
@Composable
private fun getContentNavigationItems(): List<SimpleNavigationItem> {
    return listOf(
        SimpleNavigationItem(
            id = "movies",
            label = stringResource(R.string.nav_movies),
            icon = Icons.Outlined.Movie,
            iconFilled = Icons.Filled.Movie
        ),
        SimpleNavigationItem(
            id = "series",
            label = stringResource(R.string.nav_series),
            icon = Icons.Outlined.Tv,
            iconFilled = Icons.Filled.Tv
        ),
        SimpleNavigationItem(
            id = "anime",
            label = stringResource(R.string.nav_anime),
            icon = Icons.Outlined.Animation,
            iconFilled = Icons.Filled.Animation
        ),
        SimpleNavigationItem(
            id = "kids",
            label = stringResource(R.string.nav_kids),
            icon = Icons.Outlined.ChildCare,
            iconFilled = Icons.Filled.ChildCare
        )
    )
}

/**
 * Builds the Systeme group. Its only id is matched by the sidebar's "settings" branch and has no
 * mapping entry.
 */
@Composable
private fun getSettingsNavigationItems(): List<SimpleNavigationItem> {
    return listOf(
        SimpleNavigationItem(
            id = "settings",
            label = stringResource(R.string.nav_settings),
            icon = Icons.Outlined.Settings,
            iconFilled = Icons.Filled.Settings
        )
    )
}
