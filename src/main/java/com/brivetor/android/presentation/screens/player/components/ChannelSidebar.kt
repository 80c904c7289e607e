/*
 * Shows a live TV channel list that slides in over the left edge of the player, with rows that
 * react to D-pad focus and to the current selection. ChannelSidebar owns the scroll state. When it
 * becomes visible, or when the current channel id changes, it scrolls to the row whose id matches.
 * A ChannelItem row only reports a pick through its callback, and the sidebar turns that into
 * onChannelSelected followed by onDismiss. The caller supplies which row is selected through
 * currentChannelId, while each row tracks its own focus, so a row's styling depends on both. The
 * program lines in each row come from string resources plus fixed text, not from the channel data.
 */
package com.brivetor.android.presentation.screens.player.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.onFocusChanged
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
import androidx.compose.ui.unit.sp
import com.brivetor.android.R
import com.brivetor.android.domain.model.ContentStream
import com.brivetor.android.presentation.components.common.ChannelLogo

/**
 * Sidebar completo de canais estilo live TV
 */
@Composable
fun ChannelSidebar(
    isVisible: Boolean,
    channels: List<ContentStream>,
    currentChannelId: String?,
    onChannelSelected: (ContentStream) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered across recompositions, so the auto-scroll effect and the LazyColumn below work on
    // the same scroll position.
    val listState = rememberLazyListState()

    // Auto-scroll para o canal atual quando abre
    LaunchedEffect(isVisible, currentChannelId) {
        // The effect restarts only when isVisible or currentChannelId changes; channels is not a
        // key, so a new list with the same id and visibility does not scroll again.
        if (isVisible && currentChannelId != null) {
            // indexOfFirst returns the first match, or -1 when no channel has the id, for example
            // when the current channel is missing from this list; the check below then skips
            // scrolling.
            val currentIndex = channels.indexOfFirst { it.id == currentChannelId }
            if (currentIndex >= 0) {
                // This suspends while animating; if a key changes mid-scroll, the effect is
                // cancelled and relaunched with the new target.
                listState.animateScrollToItem(currentIndex)
            }
        }
    }

    // The slide lambdas get the content's full width, so -it starts and ends the sidebar exactly
    // one width off the left edge; with a width of 320dp it travels 320dp in and out.
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
        enter = slideInHorizontally { -it },
        exit = slideOutHorizontally { -it },
    ) {
        // Fixed at 320dp wide. Only the right-hand corners are rounded, since the left side sits
        // against the screen edge.
        Box(
            modifier = Modifier.fillMaxHeight().width(320.dp).background(
                    Color.Black.copy(alpha = 0.9f),
                    shape = RoundedCornerShape(topEnd = 8.dp, bottomEnd = 8.dp),
                ),
        ) {
            // The 16dp padding applies to the header, the divider and the list together, so rows
            // are 288dp wide before any scaling.
            Column(
                modifier = Modifier.fillMaxSize().padding(16.dp),
            ) {
                // Header do sidebar
                Row(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.live_tv_channels),
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                    )

                    // Counts every entry in channels, duplicates included, and is formatted into
                    // the channels_count resource.
                    Text(
                        text = stringResource(R.string.channels_count, channels.size),
                        color = Color.White.copy(alpha = 0.7f),
                        fontSize = 14.sp,
                    )
                }

                // The bottom padding of 16dp, together with the header's 16dp, keeps the list
                // apart from the title.
                HorizontalDivider(
                    modifier = Modifier.padding(bottom = 16.dp),
                    color = Color.White.copy(alpha = 0.3f),
                )

                // Lista de canais estilo live TV
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Each row's callback runs onChannelSelected and then onDismiss, so the caller
                    // switches channel before it is asked to hide the sidebar. This happens both
                    // for a touch click and for a D-pad center key release.
                    items(channels) { channel ->
                        ChannelItem(
                            channel = channel,
                            isSelected = channel.id == currentChannelId,
                            onChannelSelected = {
                                onChannelSelected(channel)
                                onDismiss()
                            },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Item de canal estilo TV/Live TV Interface
 */
@Composable
private fun ChannelItem(
    channel: ContentStream,
    isSelected: Boolean,
    onChannelSelected: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Per-row focus flag, set only by onFocusChanged. It drives the background, the border, the
    // scale, the HD badge colors and the favorite icon tint.
    var isFocused by remember { mutableStateOf(false) }

    // Definir cores conforme seleção e foco
    val backgroundColor =
        when {
            // Selection wins over focus, so a focused row that is also the current channel keeps
            // the selected blue; the lighter focus blue shows only on other rows.
            isSelected -> Color(0xFF1976D2).copy(alpha = 0.6f)

            isFocused -> Color(0xFF2196F3).copy(alpha = 0.4f)

            else -> Color(0xFF16213E).copy(alpha = 0.8f)
        }

    // Uses the same precedence as the background. In the else case the border width below is 0dp,
    // so the transparent color never shows.
    val borderColor =
        when {
            isSelected -> Color(0xFF4CAF50)

            isFocused -> Color(0xFF2196F3)

            else -> Color.Transparent
        }

    // Animação de scale quando focado
    val scale by animateFloatAsState(
        targetValue = if (isFocused) 1.02f else 1.0f,
        animationSpec =
            spring(
                dampingRatio = Spring.DampingRatioMediumBouncy,
                stiffness = Spring.StiffnessHigh,
            ),
        label = "scale",
    )

    // The row is 80dp tall and grows by 2 percent when focused, so a 288dp-wide row scales to
    // about 293.8dp; the spring gives a slight overshoot.
    Card(
        modifier =
            modifier
                .fillMaxWidth()
                .height(80.dp)
                .scale(scale)
                .onFocusChanged { focusState ->
                    isFocused = focusState.isFocused
                }.onKeyEvent { event ->
                    if (event.key == Key.DirectionCenter && event.type == KeyEventType.KeyUp) {
                        // Acts on the center key's release, not its press, so one press selects
                        // once.
                        onChannelSelected()
                        // Returning true consumes the center key so it goes no further.
                        true
                    } else {
                        // Every other key, including the arrows, is left unconsumed, so D-pad
                        // focus movement between rows keeps working.
                        false
                    }
                }.clickable {
                    // The path for touch and mouse; it calls the same callback as the center key.
                    onChannelSelected()
                },
        shape = RoundedCornerShape(8.dp),
        colors =
            CardDefaults.cardColors(
                containerColor = backgroundColor,
            ),
        border =
            BorderStroke(
                width = if (isSelected || isFocused) 2.dp else 0.dp,
                color = borderColor,
            ),
    ) {
        // Layout order: logo, a 12dp gap, a text column weighted to take the leftover width, then
        // the status column at its own width.
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Logo do canal
            ChannelLogo(
                imageUrl = channel.imageUrl,
                channelName = channel.title,
                size = 56.dp,
                fontSize = 16.sp,
                backgroundColor = Color(0xFF1E1E1E),
            )

            Spacer(modifier = Modifier.width(12.dp))

            // Informações do canal
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Número do canal
                Text(
                    text = "${channel.channelNumber ?: "---"}",
                    color = Color(0xFF4CAF50),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                )

                // Capped at one line with an ellipsis. The selected row gets 17sp bold green text,
                // and other rows 16sp semi-bold white.
                Text(
                    text = channel.title,
                    color =
                        when {
                            isSelected -> Color(0xFF4CAF50)

                            else -> Color.White
                        },
                    fontSize = if (isSelected) 17.sp else 16.sp,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

                // Indicador HD se disponível
                if (channel.title.contains("HD") || channel.title.contains("4K")) {
                    // Shown only when the title contains "HD" or "4K". The match is
                    // case-sensitive, so a title like "hd" gets no badge. Focus inverts the badge
                    // colors.
                    Box(
                        modifier =
                            Modifier
                                .background(
                                    if (isFocused) Color.White else Color(0xFF4CAF50),
                                    RoundedCornerShape(4.dp),
                                ).padding(horizontal = 4.dp, vertical = 1.dp),
                    ) {
                        // "4K" is checked first, so a title such as "Sport 4K HD" shows 4K.
                        Text(
                            text = if (channel.title.contains("4K")) "4K" else "HD",
                            color = if (isFocused) Color.Black else Color.White,
                            fontSize = 8.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }

                // Status do programa atual
                val nowPlaying = if (isSelected) stringResource(R.string.live_tv_now_playing) else stringResource(R.string.live_tv_current_program)
                // A selected row shows a play triangle before the now-playing string. Other rows
                // append fixed Portuguese text to the current-program string, which is the same
                // for every channel.
                val statusText = if (isSelected) "▶ $nowPlaying" else "$nowPlaying Programa de Noticias"
                // A selected row uses green, medium-weight text; other rows use 80 percent white.
                // Either way the line is cut to one line with an ellipsis.
                Text(
                    text = statusText,
                    modifier = Modifier.padding(top = 2.dp),
                    color = if (isSelected) Color(0xFF4CAF50) else Color.White.copy(alpha = 0.8f),
                    fontSize = 12.sp,
                    fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

                // Próximo programa
                Text(
                    text = "${stringResource(R.string.live_tv_next_program)} ${stringResource(R.string.live_sports_title)}",
                    modifier = Modifier.padding(top = 1.dp),
                    color = Color.White.copy(alpha = 0.6f),
                    fontSize = 10.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }

            // Indicadores de status
            Column(
                horizontalAlignment = Alignment.End,
            ) {
                // Ícone de transmissão ativa
                if (isSelected) {
                    // Shown only on the selected row: a green circular card with empty content and
                    // no size modifier of its own.
                    Card(
                        shape = CircleShape,
                        colors =
                            CardDefaults.cardColors(
                                containerColor = Color(0xFF4CAF50),
                            ),
                    ) { }
                }

                // Favorito (opcional)
                Icon(
                    imageVector = Icons.Default.FavoriteBorder,
                    contentDescription = stringResource(R.string.content_add_favorite),
                    modifier =
                        Modifier
                            .size(16.dp)
                            .padding(top = 4.dp),
                    tint = if (isFocused) Color.White else Color.White.copy(alpha = 0.5f),
                )
            }
        }
    }
}
