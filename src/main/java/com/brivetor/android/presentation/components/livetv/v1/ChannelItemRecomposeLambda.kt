/*
 * Captures the full argument list of one channelItem call, including three Int masks, and replays
 * it unchanged whenever the object is invoked with a Composer and an Int. Nothing is recomputed,
 * so each invocation sees the values fixed at construction.
 */
package com.brivetor.android.presentation.components.livetv.v1

import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester

import com.brivetor.android.domain.model.ContentStream
import com.brivetor.android.domain.model.EPGProgram

// Recomposition lambda for a single channel item.
class ChannelItemRecomposeLambda(
    private val stream: ContentStream,
    private val programs: List<EPGProgram>,
    private val focusRequester: FocusRequester,
    private val isLive: Boolean,
    private val index: Int,
    private val favorites: Map<String, Boolean>,
    private val isFavorite: Boolean,
    private val isSelected: Boolean,
    private val isFocused: Boolean,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit,
    private val onProgramClick: (EPGProgram) -> Unit,
    private val onFocus: (Boolean) -> Unit,
    private val mask0: Int,
    private val mask1: Int,
    private val mask2: Int
) : Function2<Composer?, Int, Unit> {
    /**
     * p1 may be null, as the Function2 signature allows; it and p2 are passed straight through
     * without checks.
     */
    override fun invoke(p1: Composer?, p2: Int) {
        // Argument order must match channelItem's parameters exactly; neighbours share types (four
        // Booleans, three Int masks), so a swap would still compile but pass wrong values.
        channelItem(stream, programs, focusRequester, isLive, index, favorites, isFavorite, isSelected, isFocused, onClick, onLongClick, onProgramClick, onFocus, mask0, mask1, mask2, p1, p2)
    }
}
