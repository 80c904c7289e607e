/*
 * Sets a channel row's accessibility semantics so it is announced as a button, described by its
 * number and title.
 */
package com.brivetor.android.presentation.components.livetv.v2

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import com.brivetor.android.domain.model.ContentStream

private class ChannelListPaneSemanticsLambda(
    private val channel: ContentStream,
) : Function1<SemanticsPropertyReceiver, Unit> {
  public override fun invoke(it: SemanticsPropertyReceiver) {
    // Uses the same fallback as the visible badge: the id replaces a null channelNumber.
    val numberStr: String = channel.channelNumber?.toString() ?: channel.id

    it.contentDescription = "$numberStr ${channel.title}"
    it.role = Role.Button
  }
}
