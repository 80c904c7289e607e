/*
 * Stores every argument of one channel EPG call as fixed fields: the channel, programs, focus
 * requesters, the state flags, the four callbacks and three trailing integers. When invoked with a
 * Composer and a flags value, it passes them all unchanged to channelEpgRecompose, so each replay
 * sees the inputs of the first call.
 */
package com.brivetor.android.presentation.components.livetv

import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester

import com.brivetor.android.domain.model.ContentStream

// Re-runs the channel EPG section with its captured arguments when its scope recomposes.
class ChannelEpgRecomposeLambda(
    private val channel: ContentStream,
    private val programs: List<*>,
    private val focusRequester: FocusRequester,
    private val isActive: Boolean,
    private val focusedIndex: Int,
    private val itemFocusRequesters: Map<*, *>,
    private val hasSetInitialFocus: Boolean,
    private val isLoading: Boolean,
    private val showDetails: Boolean,
    private val onInitialFocusSet: Function0<*>,
    private val onDismiss: Function0<*>,
    private val onFocusedItemChanged: Function1<*, *>,
    private val onProgramSelected: Function1<*, *>,
    private val changed: Int,
    private val changed1: Int,
    private val default: Int
) : Function2<Composer, Int, Any?> {

    /**
     * Returns whatever channelEpgRecompose returns; changedFlags comes from the caller and goes
     * after the composer.
     */
    override fun invoke(composer: Composer, changedFlags: Int): Any? {
        return channelEpgRecompose(channel, programs, focusRequester, isActive, focusedIndex, itemFocusRequesters, hasSetInitialFocus, isLoading, showDetails, onInitialFocusSet, onDismiss, onFocusedItemChanged, onProgramSelected, changed, changed1, default, composer, changedFlags)
    }
}
