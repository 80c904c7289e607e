/*
 * Shows a preview of one stream with no controls. It uses a player built by DrmHelper from the
 * stream's URL, DRM keys, proxy and DoH URL, prepares it and starts it at once. When there is
 * nothing to play, an empty box of the same height holds the space.
 */
package com.brivetor.android.presentation.screens.livetv

import androidx.annotation.OptIn
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerView
import com.brivetor.android.domain.model.ContentStream
import com.brivetor.android.presentation.player.DrmHelper

/**
 * Plays the channel's stream without controls while visible; the player is released
 * when the stream changes or the preview leaves composition.
 */
@OptIn(UnstableApi::class)
@Composable
internal fun PreviewPlayer(
    stream: ContentStream?,
    isVisible: Boolean,
    drmHelper: DrmHelper,
    height: Dp,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Null when the preview is hidden or the URL is blank, so hiding the preview takes the
    // empty-box branch.
    val url = stream?.streamUrl?.takeIf { isVisible && it.isNotBlank() }
    if (stream == null || url == null) {
        Box(modifier.height(height))
    } else {
        // Keyed on the URL alone. A new URL builds a new player, while changed DRM keys or proxy
        // with the same URL keep the old one. Leaving this branch, or a new URL, disposes the
        // effect below and releases the old player.
        val player = remember(url) {
            drmHelper.setupExoPlayerWithDrm(context, url, stream.drmKeys, stream.proxyUrl, dohUrl = stream.dohUrl)
                .player.apply {
                    // Playback starts as soon as the player is ready, with no user action.
                    prepare()
                    playWhenReady = true
                }
        }
        DisposableEffect(player) { onDispose { player.release() } }
        AndroidView(
            factory = { PlayerView(it).apply { useController = false } },
            update = { it.player = player },
            modifier = modifier.height(height)
        )
    }
}
