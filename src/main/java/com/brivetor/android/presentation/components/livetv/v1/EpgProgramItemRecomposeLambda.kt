/*
 * Stores every argument of an epgProgramItem call and replays them on each invocation, adding the
 * Composer and Int it receives last.
 */
package com.brivetor.android.presentation.components.livetv.v1

import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester

import com.brivetor.android.domain.model.EPGProgram

// Recomposition lambda for a single EPG program item.
class EpgProgramItemRecomposeLambda(
    private val program: EPGProgram,
    private val isLive: Boolean,
    private val isSelected: Boolean,
    private val isFocused: Boolean,
    private val isPlaying: Boolean,
    private val focusRequester: FocusRequester,
    private val mask0: Int,
    private val mask1: Int,
    private val onFocusChange: (Boolean) -> Unit,
    private val onSelect: () -> Unit,
    private val onRecord: () -> Unit,
    private val onRemind: () -> Unit,
    private val onToggle: (Boolean) -> Unit,
    private val mask2: Int,
    private val mask3: Int,
    private val mask4: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // The masks are split, with mask0 and mask1 between focusRequester and onFocusChange and
        // mask2 to mask4 after onToggle; this order must track epgProgramItem's parameter list
        // whenever either changes.
        epgProgramItem(program, isLive, isSelected, isFocused, isPlaying, focusRequester, mask0, mask1, onFocusChange, onSelect, onRecord, onRemind, onToggle, mask2, mask3, mask4, p1, p2)
    }
}
