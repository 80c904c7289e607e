/*
 * Draws previous/next episode controls over the player for a series. The public composable finds
 * the current episode in the content's episode list by id and works out whether neighbours exist.
 * It fades the whole set in or out with controlsVisible. Each button passes the neighbouring
 * Episode to a caller callback and does not change playback itself. The button composables keep
 * their own focus state and switch to a cyan highlight when focused, for remote or keyboard
 * navigation. A card-style bar places previous/next buttons around the episode number, title and
 * description.
 */
package com.brivetor.android.presentation.screens.player.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brivetor.android.R
import com.brivetor.android.domain.model.ContentDetails
import com.brivetor.android.domain.model.ContentType
import com.brivetor.android.domain.model.Episode

/**
 * Emits nothing for non-series content, a null or empty episode list, or a current id that is not
 * in the list, so callers can always place it without checking these cases first.
 */
@Composable
fun EpisodeNavigationControls(
    content: ContentDetails,
    currentEpisodeId: String?,
    onPreviousEpisode: (Episode) -> Unit,
    onNextEpisode: (Episode) -> Unit,
    controlsVisible: Boolean = true,
    modifier: Modifier = Modifier
) {
    // Solo mostrar para series con episodios
    if (content.type != ContentType.SERIES || content.episodes.isNullOrEmpty()) {
        return
    }

    // The non-null assertion cannot fail, because the early return above already rejected a null
    // list.
    val episodes = content.episodes!!
    // Ids are compared as strings because currentEpisodeId is a String. A null currentEpisodeId
    // never equals a toString result, so it yields -1.
    val currentEpisodeIndex = episodes.indexOfFirst { it.id.toString() == currentEpisodeId }
    
    // Hides the controls when the current episode cannot be located, rather than guessing a
    // position.
    if (currentEpisodeIndex == -1) return

    // With 5 episodes, index 0 gives hasPrevious false and hasNext true.
    val hasPrevious = currentEpisodeIndex > 0

    // Index 4 of 5 gives 4 < 4, so hasNext is false. A single-episode list shows neither button.
    val hasNext = currentEpisodeIndex < episodes.size - 1
    
    // Animates opacity over 300 ms whenever controlsVisible flips. At 0 the buttons are
    // transparent but stay in the layout.
    val alpha by animateFloatAsState(
        targetValue = if (controlsVisible) 1f else 0f,
        animationSpec = tween(300)
    )

    // Posicionar los botones en los lados de la pantalla
    Box(modifier = modifier.alpha(alpha)) {
        // Botón episodio anterior - lado izquierdo
        if (hasPrevious) {
            // The index minus 1 stays in range only because this call sits inside the hasPrevious
            // check. The lambda uses the index computed in this composition.
            QuickNavigationButton(
                icon = Icons.Default.SkipPrevious,
                contentDescription = "Episodio anterior",
                onClick = { onPreviousEpisode(episodes[currentEpisodeIndex - 1]) },
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 32.dp)
            )
        }

        // Botón episodio siguiente - lado derecho
        if (hasNext) {
            // Same guard pattern as the previous button: hasNext keeps index plus 1 within the
            // list.
            QuickNavigationButton(
                icon = Icons.Default.SkipNext,
                contentDescription = stringResource(R.string.player_next_episode),
                onClick = { onNextEpisode(episodes[currentEpisodeIndex + 1]) },
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 32.dp)
            )
        }
    }
}

/**
 * Lays out a full bar: the weights 0.2, 0.6 and 0.2 split the row so the episode text takes the
 * middle three fifths. The enabled flags, not the nullability of the callbacks, decide whether the
 * buttons respond.
 */
@Composable
private fun EpisodeNavigationBar(
    currentEpisode: Episode,
    episodeNumber: Int,
    totalEpisodes: Int,
    hasPrevious: Boolean,
    hasNext: Boolean,
    onPrevious: (() -> Unit)?,
    onNext: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    // The 0.8 alpha black container keeps the white text readable over video.
    Card(
        modifier = modifier
            .padding(horizontal = 24.dp, vertical = 16.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.Black.copy(alpha = 0.8f)
        ),
        shape = RoundedCornerShape(16.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Botón anterior
            NavigationButton(
                icon = Icons.Default.SkipPrevious,
                text = stringResource(R.string.nav_previous),
                enabled = hasPrevious,
                onClick = onPrevious,
                modifier = Modifier.weight(0.2f)
            )

            // Información del episodio actual
            Column(
                modifier = Modifier.weight(0.6f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // episodeNumber and totalEpisodes are passed to the format string exactly as
                // given, so the caller decides whether numbering starts at 0 or 1.
                Text(
                    text = stringResource(R.string.nav_episode_info, episodeNumber, totalEpisodes),
                    style = MaterialTheme.typography.bodySmall,
                    color = Color.White.copy(alpha = 0.7f),
                    textAlign = TextAlign.Center
                )
                
                Spacer(modifier = Modifier.height(4.dp))
                
                // The title is capped at two lines and ellipsized so long titles do not push the
                // side buttons out.
                Text(
                    text = currentEpisode.title,
                    style = MaterialTheme.typography.titleMedium,
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                
                // The spacer is inside the check too, so an empty or blank description leaves no
                // extra gap under the title.
                if (!currentEpisode.description.isNullOrBlank()) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = currentEpisode.description,
                        style = MaterialTheme.typography.bodySmall,
                        color = Color.White.copy(alpha = 0.8f),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
            }

            // Botón siguiente
            NavigationButton(
                icon = Icons.Default.SkipNext,
                text = stringResource(R.string.player_next),
                enabled = hasNext,
                onClick = onNext,
                modifier = Modifier.weight(0.2f)
            )
        }
    }
}

/**
 * Both the column and the inner IconButton call onClick when tapped. Disabling turns off both. A
 * null onClick makes an enabled button do nothing when pressed.
 */
@Composable
private fun NavigationButton(
    icon: ImageVector,
    text: String,
    enabled: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    // Focus is read from the column's onFocusChanged and kept per button instance across
    // recompositions.
    var isFocused by remember { mutableStateOf(false) }
    
    Column(
        modifier = modifier
            .clickable(enabled = enabled) { onClick?.invoke() }
            .onFocusChanged { isFocused = it.isFocused }
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The cyan ring and fill are added only when the button is both focused and enabled.
        // Otherwise an empty Modifier keeps the size unchanged.
        IconButton(
            onClick = { onClick?.invoke() },
            modifier = Modifier
                .size(48.dp)
                .then(
                    if (isFocused && enabled)
                        Modifier
                            .clip(CircleShape)
                            .border(3.dp, Color.Cyan, CircleShape)
                            .background(Color.Cyan.copy(alpha = 0.3f), CircleShape)
                    else Modifier
                ),
            enabled = enabled
        ) {
            Icon(
                imageVector = icon,
                contentDescription = text,
                modifier = Modifier.size(24.dp),
                tint = when {
                    // The disabled check comes first, so a focused but disabled button still shows
                    // the dim 0.3 alpha white and not the focused colour.
                    !enabled -> Color.White.copy(alpha = 0.3f)
                    // The icon turns black when focused, so it shows against the cyan background
                    // drawn above.
                    isFocused -> Color.Black
                    else -> Color.White
                }
            )
        }
        
        Text(
            text = text,
            color = when {
                !enabled -> Color.White.copy(alpha = 0.3f)
                // The label uses cyan for focus, while the icon uses black, since only the icon
                // sits on the highlighted circle.
                isFocused -> Color.Cyan
                else -> Color.White
            },
            fontSize = 10.sp,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Always draws a dark circular background, 0.6 alpha normally and 0.8 with a cyan border when
 * focused, so the button stays visible over bright video.
 */
@Composable
private fun QuickNavigationButton(
    icon: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // onFocusChanged sits on the IconButton's own modifier chain, so isFocused follows the button
    // itself. The conditional styling is applied after it.
    var isFocused by remember { mutableStateOf(false) }
    
    IconButton(
        onClick = onClick,
        modifier = modifier
            .size(56.dp)
            .onFocusChanged { isFocused = it.isFocused }
            .then(
                if (isFocused)
                    Modifier
                        .clip(CircleShape)
                        .border(3.dp, Color.Cyan, CircleShape)
                        .background(Color.Black.copy(alpha = 0.8f), CircleShape)
                else
                    Modifier.background(Color.Black.copy(alpha = 0.6f), CircleShape)
            )
    ) {
        // The 32 dp icon inside a 56 dp button leaves room for the 3 dp focus border.
        Icon(
            imageVector = icon,
            contentDescription = contentDescription,
            modifier = Modifier.size(32.dp),
            tint = if (isFocused) Color.Cyan else Color.White
        )
    }
}
