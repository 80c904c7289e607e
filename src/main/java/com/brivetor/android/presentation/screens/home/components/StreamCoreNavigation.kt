/*
 * A collapsible side navigation rail for a remote-driven Compose screen. StreamCoreNavigation
 * turns the category names it receives into a fixed-order list of entry keys. It also builds a map
 * from those keys to real category ids, and renders every entry in a LazyColumn whose width
 * springs between 80dp and 224dp. Open state is shared through isOpen and hasAnyFocus: any row
 * gaining focus sets both true, while focus leaving the whole rail, a right press, or Back while
 * open clears both. ModernNavItemRow draws one entry from its own focus flag plus the selected and
 * open flags, and reports focus and clicks back through callbacks that route to dedicated handlers
 * or to onCategorySelected.
 */
package com.brivetor.android.presentation.screens.home.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Animation
import androidx.compose.material.icons.outlined.ChildCare
import androidx.compose.material.icons.outlined.Event
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.LiveTv
import androidx.compose.material.icons.outlined.Movie
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.Tv
import androidx.compose.material.icons.filled.Animation
import androidx.compose.material.icons.filled.ChildCare
import androidx.compose.material.icons.filled.Event
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.brivetor.android.R
import com.brivetor.android.domain.model.Category
import com.brivetor.android.presentation.theme.primary
import com.brivetor.android.presentation.theme.secondary

/**
 * selectedCategory is compared against the mapped category id where one exists, and otherwise
 * against the raw entry key such as "home" or "settings". Callers must therefore store whichever
 * form onCategorySelected last sent.
 */
@Composable
fun StreamCoreNavigation(
    selectedCategory: String,
    availableCategories: List<Category>,
    onCategorySelected: (String) -> Unit,
    onSearchClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onNavigateToLiveTV: () -> Unit = {},
    onNavigateToEvents: () -> Unit = {},
    userName: String = "",
    userAvatar: String? = null,
    modifier: Modifier = Modifier,
) {
    // Estado Maestro: Determina si el menú está "expandido" (visualmente) y activo.
    val isOpen = remember { mutableStateOf(false) }
    
    // Foco: Controla si algún elemento del menú tiene foco
    val hasAnyFocus = remember { mutableStateOf(false) }
    
    // FocusRequester para autofocus del primer elemento del menú
    val firstItemFocusRequester = remember { FocusRequester() }
    
    // Estado para rastrear qué item tiene foco
    val focusedIndex = remember { mutableIntStateOf(0) }
    
    // Sincronizar isOpen con hasAnyFocus
    LaunchedEffect(hasAnyFocus.value) {
        // Restarts on each change of hasAnyFocus and copies it into isOpen. The focus and key
        // handlers below already write both values together, so this effect only changes the
        // result when hasAnyFocus alone is changed.
        isOpen.value = hasAnyFocus.value
    }
    
    // Obtener strings localizados
    val navHome = stringResource(R.string.nav_home)
    // Labels are resolved during composition, but only navHome, navSearch and navLiveTv are keys
    // of the list below. A change to any other label keeps the text captured when the list was
    // last built.
    val navSearch = stringResource(R.string.nav_search)
    val navLiveTv = stringResource(R.string.nav_live_tv)
    val navEventos = stringResource(R.string.nav_eventos)
    val navMovies = stringResource(R.string.nav_movies)
    val navSeries = stringResource(R.string.nav_series)
    val navAnime = stringResource(R.string.nav_anime)
    val navKids = stringResource(R.string.nav_kids)
    val navSettings = stringResource(R.string.nav_settings)

    // Order is fixed: search, home, then each optional entry in the order checked, and settings
    // last. For categories "Live TV" and "Películas" the result is search, home, live_tv, movies,
    // settings; an empty category list gives just search, home, settings.
    val navigationItems = remember(availableCategories, navHome, navSearch, navLiveTv) {
        val items = mutableListOf<NavItem>()
        // Every test is a case-insensitive substring match except "VOD", which must equal the
        // whole name. The flags are independent, so one name can switch on several rows: "Series
        // TV" sets both hasSeries and hasLiveTv.
        val hasMovies = availableCategories.any { it.name.contains("Movie", ignoreCase = true) || it.name.contains("Película", ignoreCase = true) || it.name.equals("VOD", ignoreCase = true) }
        val hasSeries = availableCategories.any { it.name.contains("Serie", ignoreCase = true) }
        val hasLiveTv = availableCategories.any { it.name.contains("TV", ignoreCase = true) || it.name.contains("Live", ignoreCase = true) }
        val hasEventos = availableCategories.any { it.name.contains("Evento", ignoreCase = true) || it.name.contains("Eventos", ignoreCase = true) || it.name.contains("Event", ignoreCase = true) }
        val hasKids = availableCategories.any { it.name.contains("Kids", ignoreCase = true) || it.name.contains("Niños", ignoreCase = true) }
        val hasAnime = availableCategories.any { it.name.contains("Anime", ignoreCase = true) }

        items.add(NavItem("search", navSearch, Icons.Outlined.Search, Icons.Filled.Search))
        items.add(NavItem("home", navHome, Icons.Outlined.Home, Icons.Filled.Home))
        
        if (hasLiveTv) {
            // Only the live TV entry sets showBadge, so it is the only row that draws the small
            // trailing dot while the rail is open.
            items.add(NavItem("live_tv", navLiveTv, Icons.Outlined.LiveTv, Icons.Filled.LiveTv, showBadge = true))
        }
        if (hasEventos) {
            items.add(NavItem("eventos", navEventos, Icons.Outlined.Event, Icons.Filled.Event))
        }
        if (hasMovies) {
            items.add(NavItem("movies", navMovies, Icons.Outlined.Movie, Icons.Filled.Movie))
        }
        if (hasSeries) {
            items.add(NavItem("series", navSeries, Icons.Outlined.Tv, Icons.Filled.Tv))
        }
        if (hasKids) {
            items.add(NavItem("kids", navKids, Icons.Outlined.ChildCare, Icons.Filled.ChildCare))
        }
        if (hasAnime) {
            items.add(NavItem("anime", navAnime, Icons.Outlined.Animation, Icons.Filled.Animation))
        }
        
        items.add(NavItem("settings", navSettings, Icons.Outlined.Settings, Icons.Filled.Settings))
        
        items
    }
    
    // Each category goes to at most one key, because the first matching branch wins: "Movie TV"
    // maps only to movies. Kids and anime come first, so "Anime Series" opens the anime row. When
    // several categories hit the same key, the later one in the list overwrites the earlier id.
    val categoryMapping = remember(availableCategories) {
        // Keys are the entry ids used in navigationItems; values are the category ids passed to
        // onCategorySelected. Search, home and settings never get an entry here.
        val mapping = mutableMapOf<String, String>()
        availableCategories.forEach { category ->
            when {
                category.name.contains("Kids", ignoreCase = true) || category.name.contains("Niños", ignoreCase = true) -> mapping["kids"] = category.id
                category.name.contains("Anime", ignoreCase = true) -> mapping["anime"] = category.id
                category.name.contains("Movie", ignoreCase = true) || category.name.contains("Película", ignoreCase = true) || category.name.equals("VOD", ignoreCase = true) -> mapping["movies"] = category.id
                category.name.contains("Serie", ignoreCase = true) -> mapping["series"] = category.id
                // TV and Live are tested after series, so "Series TV" maps to series only. Its
                // hasLiveTv flag above still adds the live_tv row, whose click goes to
                // onNavigateToLiveTV and does not read this map.
                category.name.contains("TV", ignoreCase = true) || category.name.contains("Live", ignoreCase = true) -> mapping["live_tv"] = category.id
                category.name.contains("Evento", ignoreCase = true) || category.name.contains("Eventos", ignoreCase = true) || category.name.contains("Event", ignoreCase = true) -> mapping["eventos"] = category.id
            }
        }
        mapping
    }

    // Separar items para LazyColumn
    val mainItems = remember(navigationItems) { navigationItems.filter { it.id != "settings" } }
    // Settings is split out so it can sit below the divider item; filter keeps the original order
    // of the remaining entries.
    val bottomItems = remember(navigationItems) { navigationItems.filter { it.id == "settings" } }

    // Animaciones
    val menuWidth by animateDpAsState(
        targetValue = if (isOpen.value) 224.dp else 80.dp, // 14rem = 224dp, 5rem = 80dp
        animationSpec = spring(dampingRatio = 0.75f, stiffness = 200f),
        label = "menuWidth"
    )
    
    // onFocusChanged on the Surface sees the combined state of its descendants, so hasFocus turns
    // false only when focus leaves every row, and that closes the rail. onKeyEvent here receives
    // key events from the focused row after the row passes them on unconsumed.
    Surface(
        modifier = modifier
            .width(menuWidth)
            .fillMaxHeight()
            .onFocusChanged { focusState ->
                if (!focusState.hasFocus) {
                    // Clearing hasAnyFocus also restarts the effect above, which then writes false
                    // to isOpen a second time.
                    hasAnyFocus.value = false
                    isOpen.value = false
                }
            }
            .focusable(enabled = false) // Nunca focusable directamente, solo su contenido
            .onKeyEvent { keyEvent ->
                if (keyEvent.type == KeyEventType.KeyDown) {
                    // Only KeyDown is acted on; KeyUp and every other key return false so normal
                    // handling continues.
                    when (keyEvent.key) {
                        Key.DirectionRight -> {
                            if (isOpen.value) {
                                // El foco se mueve al contenido, pero el menú se cierra visualmente
                                isOpen.value = false
                                hasAnyFocus.value = false
                                // El evento se propaga para mover el foco
                            }
                            // Returning false leaves focus search free to move right into the
                            // content. The rail has already begun shrinking back to 80dp by the
                            // time focus lands there.
                            false
                        }
                        Key.Back -> {
                            // Botón back del mando (KeyDown + Back)
                            if (isOpen.value) {
                                isOpen.value = false
                                hasAnyFocus.value = false
                                true // Consumir el evento, no salir de la app
                            } else {
                                false // Dejar que se propague normalmente
                            }
                        }
                        else -> false
                    }
                } else {
                    false
                }
            },
        color = Color.Transparent,
        tonalElevation = 0.dp
    ) {
        // Glass Background
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.horizontalGradient(
                        colors = listOf(
                            Color(0xFF0F0F15).copy(alpha = 0.98f),
                            Color(0xFF13131A).copy(alpha = 0.95f),
                            Color(0xFF13131A).copy(alpha = 0.8f)
                        )
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Vertically: a 60dp logo box, a 32dp gap, then the list, which takes all remaining
            // height through weight(1f).
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(vertical = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Logo StreamCore (visible solo cuando abierto) - posicionado arriba con espacio
                Box(
                    modifier = Modifier
                        .height(60.dp)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // Fades in over 300ms but out over 100ms, so the logo is gone almost at once
                    // when the rail starts to collapse.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = isOpen.value,
                        enter = fadeIn(animationSpec = tween(300)),
                        exit = fadeOut(animationSpec = tween(100))
                    ) {
                        // The brush in the text style paints a left-to-right gradient from opaque
                        // white to 70% white across the word.
                        Text(
                            text = "StreamCore",
                            style = MaterialTheme.typography.headlineMedium.copy(
                                fontWeight = FontWeight.Black,
                                brush = Brush.linearGradient(
                                    colors = listOf(Color.White, Color.White.copy(alpha = 0.7f))
                                )
                            )
                        )
                    }
                }
                
                Spacer(Modifier.height(32.dp))

                // Items
                val listState = rememberLazyListState()
                // With the rail at 80dp, the 12dp side padding leaves 56dp for each row. After the
                // row's own 12dp padding on each side, 32dp remains, which fits the 22dp icon with
                // the label hidden.
                LazyColumn(
                    modifier = Modifier
                        .weight(1f)
                        ,
                    state = listState,
                    contentPadding = PaddingValues(horizontal = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Index 0 is always the search entry, because search is added first, so
                    // firstItemFocusRequester is attached to that row.
                    itemsIndexed(mainItems) { index, item ->
                        val modifier = if (index == 0) Modifier.focusRequester(firstItemFocusRequester) else Modifier
                        ModernNavItemRow(
                            item = item,
                            isSelected = selectedCategory == (categoryMapping[item.id] ?: item.id),
                            isOpen = isOpen.value,
                            modifier = modifier,
                            onFocus = {
                                focusedIndex.intValue = index
                                hasAnyFocus.value = true
                                isOpen.value = true
                            },
                            onClick = {
                                when (item.id) {
                                    "search" -> onSearchClick()
                                    "live_tv" -> onNavigateToLiveTV()
                                    "eventos" -> onNavigateToEvents()
                                    "home" -> onCategorySelected("home")
                                    else -> {
                                        // Reached for movies, series, kids and anime. If the row
                                        // exists but the map has no id for its key, the click does
                                        // nothing. For example, with only "Kids Movies", hasMovies
                                        // adds the movies row, but the when above maps that
                                        // category to kids, so mapping["movies"] is null.
                                        val id = categoryMapping[item.id]
                                        if (id != null) onCategorySelected(id)
                                    }
                                }
                            }
                        )
                    }

                    // The separator carries no focus modifier, so D-pad movement passes straight
                    // from the last main row to settings. Open, it is about 49dp tall (16 + 8 + 1
                    // + 8 + 16); closed, it is a plain 24dp gap.
                    item {
                        if (isOpen.value) {
                            Spacer(Modifier.height(16.dp))
                            Box(Modifier.padding(vertical = 8.dp).fillMaxWidth(0.85f).height(1.dp).background(Color.White.copy(0.1f)))
                            Spacer(Modifier.height(16.dp))
                        } else {
                            Spacer(Modifier.height(24.dp))
                        }
                    }

                    // Settings is compared by its raw key and does not update focusedIndex; its
                    // click goes to onSettingsClick.
                    itemsIndexed(bottomItems) { index, item ->
                        val modifier = Modifier
                        ModernNavItemRow(
                            item = item,
                            isSelected = selectedCategory == item.id,
                            isOpen = isOpen.value,
                            modifier = modifier,
                            onFocus = {
                                hasAnyFocus.value = true
                                isOpen.value = true
                            },
                            onClick = { if (item.id == "settings") onSettingsClick() else onCategorySelected(item.id) }
                        )
                    }
                }

            }
        }
    }
}

/**
 * Draws one entry. Focus takes precedence over selection for background, content color, icon,
 * weight and scale; the label shows only while isOpen. The row writes nothing shared itself and
 * reports focus gain through onFocus.
 */
@Composable
private fun ModernNavItemRow(
    item: NavItem, isSelected: Boolean, isOpen: Boolean, modifier: Modifier = Modifier,
    onFocus: () -> Unit, onClick: () -> Unit
) {
    // Kept per row and set only from this row's own focus callback; it is read in every style
    // choice below.
    val isFocused = remember { mutableStateOf(false) }
    
    // Estilos
    val targetBg = when {
        // A focused row gets a solid white background, so the text and icon switch to black in the
        // next block to stay readable.
        isFocused.value -> Color.White // Focus: Blanco puro
        isSelected -> Color.White.copy(alpha = 0.1f) // Activo: Ghost background
        else -> Color.Transparent
    }
    
    val targetText = when {
        isFocused.value -> Color.Black // Focus: Negro
        isSelected -> Color.White // Activo: Blanco
        else -> Color.White.copy(alpha = 0.6f) // Inactivo: Gris
    }
    
    // Unfocused rows sit at 95% size; at 224dp open width, a 200dp row draws about 190dp wide and
    // grows back to full size on focus.
    val scale by animateFloatAsState(
        targetValue = if (isFocused.value) 1.0f else 0.95f,
        animationSpec = spring(dampingRatio = 0.6f, stiffness = 400f),
        label = "scale"
    )
    
    // Both colors use the default animation, so moving focus between rows cross-fades background
    // and content together.
    val bg by animateColorAsState(targetValue = targetBg, label = "bgColor")
    val textColor by animateColorAsState(targetValue = targetText, label = "contentColor")

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(52.dp)
            .scale(scale)
            .background(bg, RoundedCornerShape(12.dp))
            .onFocusChanged {
                // Placed before focusable so it receives that node's state. onFocus runs only on
                // gain; losing focus is left to the rail-level check, which closes only when no
                // row holds focus.
                isFocused.value = it.isFocused
                if (it.isFocused) {
                    onFocus()
                }
            }
            .clickable { onClick() }
            .focusable()
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Icono
        val icon = if (isSelected || isFocused.value) item.iconFilled else item.icon
        
        // The label stays the content description even when the text is hidden, so the collapsed
        // rail still names each icon.
        Icon(
            imageVector = icon,
            contentDescription = item.label,
            modifier = Modifier.size(22.dp),
            tint = textColor
        )
        
        // Texto (Solo visible si está abierto)
        AnimatedVisibility(
            visible = isOpen,
            enter = fadeIn() + expandHorizontally(),
            exit = fadeOut() + shrinkHorizontally()
        ) {
            // The 16dp spacer lives inside the animated block, so it expands and collapses with
            // the label instead of leaving a gap beside the icon.
            Row {
                Spacer(Modifier.width(16.dp))
                // maxLines and the ellipsis keep long labels on one line while the row width is
                // still animating between sizes.
                Text(
                    text = item.label,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontWeight = if (isSelected || isFocused.value) FontWeight.Bold else FontWeight.Medium
                    ),
                    color = textColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        
        // Dot indicator (si cerrado y activo)
        if (!isOpen && isSelected && !isFocused.value) {
            // Shown only while the rail is closed, this row is selected and it is not focused,
            // because focus already marks the row with the white background. The offset places the
            // 4dp dot up and to the right of the icon.
            Box(
                modifier = Modifier
                    .size(4.dp)
                    .offset(x = 4.dp, y = (-10).dp)
                    .background(primary, CircleShape)
            )
        }

        // Dot indicator pequeño (para items con badge)
        if (item.showBadge && isOpen) {
            // The weighted spacer pushes the badge dot to the trailing edge of the row; it is
            // drawn only when open, when that edge is visible.
            Spacer(Modifier.weight(1f))
            Box(
                modifier = Modifier
                    .size(6.dp)
                    .background(secondary, CircleShape) // Color para punto de notificación
            )
        }
    }
}
