/*
 * Binds one channel to a selection callback as a no-argument function that reports that channel
 * when invoked.
 */
package com.brivetor.android.presentation.components.livetv.v2

import com.brivetor.android.domain.model.ContentStream

private class ChannelListPaneClickLambda(
    private val onChannelSelected: (ContentStream) -> Unit,
    private val channel: ContentStream,
) : Function0<Unit> {
  public override fun invoke() {
    onChannelSelected.invoke(channel)
  }
}
