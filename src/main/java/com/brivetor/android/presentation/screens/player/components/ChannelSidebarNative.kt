/*
 * Shows a left-edge channel sidebar that slides in and out with isVisible and hosts a RecyclerView
 * inside Compose through AndroidView. The factory builds the RecyclerView and its ChannelAdapter,
 * and the update lambda pushes new channels and the current id into that same adapter. Both paths
 * then post work to the view's queue: first scroll to the current channel's row, then, after a
 * short delay, find that row's view and request focus. The focus step comes later because the row
 * view only exists once layout has run after the scroll.
 */
package com.brivetor.android.presentation.screens.player.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.android.domain.model.ContentStream
import timber.log.Timber

@Composable
fun ChannelSidebarNative(
    isVisible: Boolean,
    channels: List<ContentStream>,
    currentChannelId: String?,
    onChannelSelected: (ContentStream) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current

    // Both offsets are the full width negated, so the 180dp panel starts and ends 180dp to the
    // left and moves across the left screen edge.
    AnimatedVisibility(
        visible = isVisible,
        enter = slideInHorizontally(initialOffsetX = { -it }),
        exit = slideOutHorizontally(targetOffsetX = { -it }),
        modifier = modifier
    ) {
        // The black fill at 0.75 alpha lets what is behind show through, and only the right
        // corners are rounded because the left side meets the screen edge.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(180.dp)
                .background(
                    color = Color.Black.copy(alpha = 0.75f),
                    shape = RoundedCornerShape(topEnd = 12.dp, bottomEnd = 12.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Use AndroidView to embed RecyclerView
            val recyclerViewFactory = remember(channels, currentChannelId, onChannelSelected, onDismiss) {
                { ctx: android.content.Context ->
                    RecyclerView(ctx).apply {
                        layoutManager = LinearLayoutManager(ctx)
                        val channelAdapter = ChannelAdapter(
                            initialChannels = channels,
                            currentChannelId = currentChannelId,
                            onChannelSelected = onChannelSelected,
                            onDismiss = onDismiss
                        )
                        // Stable ids are set before the adapter is attached, since RecyclerView
                        // throws if this changes while the adapter already has observers.
                        channelAdapter.setHasStableIds(true)
                        adapter = channelAdapter
                        // The panel's size is fixed by the Compose modifiers, so adapter changes
                        // cannot resize the RecyclerView itself.
                        setHasFixedSize(true)
                        
                        // Scroll to current channel after layout
                        post {
                            // Use currentList to ensure we're using the latest submitted list
                            val currentList = channelAdapter.currentList
                            // A null id or an id that is not in the list both give index 0. For
                            // example, id "c7" at position 3 gives 3, while an unknown id targets
                            // the first row.
                            val currentIndex = currentChannelId?.let { id ->
                                currentList.indexOfFirst { it.id == id }.takeIf { it >= 0 } ?: 0
                            } ?: 0
                            // An empty channel list skips both the scroll and the focus request.
                            if (channels.isNotEmpty()) {
                                scrollToPosition(currentIndex)
                                
                                // Delay so the layout manager has processed the scroll before the view is looked up
                                val targetPosition = currentIndex
                                // The 80 ms delay gives the layout manager a pass after the
                                // scroll, so findViewByPosition can return the row. If it still
                                // returns null, focus is simply not requested.
                                postDelayed({
                                    val focusedView = layoutManager?.findViewByPosition(targetPosition)
                                    focusedView?.requestFocus()
                                    Timber.d("ChannelSidebarNative: Requesting focus for channel at index $targetPosition")
                                }, 80)
                            }
                        }
                    }
                }
            }
            
            // Use update lambda to update adapter when channels change
            val updateAdapter: (RecyclerView) -> Unit = remember(channels, currentChannelId) {
                { rv: RecyclerView ->
                    (rv.adapter as? ChannelAdapter)?.updateChannels(channels, currentChannelId)
                    // Scroll to current channel after update
                    // Use rv.post to ensure the layout has been processed by the new adapter
                    rv.post {
                        // Use currentList to get the list that was actually submitted to the adapter
                        val currentList = (rv.adapter as? ChannelAdapter)?.currentList ?: channels
                        // If the adapter is not a ChannelAdapter, the lookup falls back to the
                        // channels passed in.
                        val currentIndex = currentChannelId?.let { id ->
                            currentList.indexOfFirst { it.id == id }.takeIf { it >= 0 } ?: 0
                        } ?: 0
                        if (channels.isNotEmpty()) {
                            rv.scrollToPosition(currentIndex)
                            // This path waits 100 ms rather than 80, which leaves time for the
                            // adapter update as well as the scroll to be laid out.
                            rv.postDelayed({
                                val focusedView = rv.layoutManager?.findViewByPosition(currentIndex)
                                focusedView?.requestFocus()
                                Timber.d("ChannelSidebarNative: Update focus for channel at index $currentIndex")
                            }, 100)
                        }
                    }
                }
            }
            
            // The factory builds the view once, so later changes to channels or currentChannelId
            // reach the existing adapter only through updateAdapter. That lambda is remembered on
            // those two values, so it changes whenever either one does.
            AndroidView(
                factory = recyclerViewFactory,
                update = updateAdapter,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp)
            )
        }
    }
}
