/*
 * Keeps one program row's inputs as fixed fields: the program, its current and focus flags, its
 * position and item count, the focus and move callbacks and three trailing integers. Invoking it
 * with a Composer and flags passes them unchanged to programItemRecompose and returns that result,
 * so the row replays with its original values.
 */
package com.brivetor.android.presentation.components.livetv

import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester

import com.brivetor.android.domain.model.EPGProgram

// Re-runs a program item with its captured arguments when its scope recomposes.
class ProgramItemRecomposeLambda(
    private val program: EPGProgram,
    private val isCurrent: Boolean,
    private val isFocused: Boolean,
    private val isActive: Boolean,
    private val hasSetInitialFocus: Boolean,
    private val focusRequester: FocusRequester,
    private val index: Int,
    private val itemCount: Int,
    private val onFocusedItemChanged: Function1<*, *>,
    private val onInitialFocusSet: Function0<*>,
    private val onMoveUp: Function0<*>,
    private val onMoveDown: Function0<*>,
    private val onProgramClick: Function1<*, *>,
    private val changed: Int,
    private val changed1: Int,
    private val default: Int
) : Function2<Composer, Int, Any?> {

    /**
     * Field order here must match the parameters of programItemRecompose, with changedFlags last
     * after the composer.
     */
    override fun invoke(composer: Composer, changedFlags: Int): Any? {
        return programItemRecompose(program, isCurrent, isFocused, isActive, hasSetInitialFocus, focusRequester, index, itemCount, onFocusedItemChanged, onInitialFocusSet, onMoveUp, onMoveDown, onProgramClick, changed, changed1, default, composer, changedFlags)
    }
}
