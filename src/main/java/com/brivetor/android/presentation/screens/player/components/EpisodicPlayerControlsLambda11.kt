/*
 * Stores content details, a string, two Long durations, a mix of actions, Any?-taking callbacks
 * and flags, a Modifier and three integers, then passes them all by position to
 * episodicPlayerControlsLambda11 when invoked.
 */
package com.brivetor.android.presentation.screens.player.components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.brivetor.android.domain.model.ContentDetails

class EpisodicPlayerControlsLambda11(
    val details: ContentDetails,
    val text: String,
    val flag0: Boolean,
    val duration0: Long,
    val duration1: Long,
    val action0: () -> Unit,
    val callback0: (Any?) -> Unit,
    val action1: () -> Unit,
    val action2: () -> Unit,
    val callback1: (Any?) -> Unit,
    val callback2: (Any?) -> Unit,
    val action3: () -> Unit,
    val action4: () -> Unit,
    val flag1: Boolean,
    val flag2: Boolean,
    val action5: () -> Unit,
    val action6: () -> Unit,
    val flag3: Boolean,
    val modifier: Modifier,
    val number0: Int,
    val number1: Int,
    val number2: Int
) : Function2<Any, Any, Any> {
    /**
     * The Function2 parameters are typed Any, so the Composer and changed arguments are cast back
     * here; a value of another type throws before the call is reached.
     */
    override fun invoke(composer: Any, changed: Any): Any {
        // The order follows the constructor exactly; duration0 and duration1 are both Long, and
        // the callbacks share a type, so a swap would not be caught by the compiler.
        return episodicPlayerControlsLambda11(
            details,
            text,
            flag0,
            duration0,
            duration1,
            action0,
            callback0,
            action1,
            action2,
            callback1,
            callback2,
            action3,
            action4,
            flag1,
            flag2,
            action5,
            action6,
            flag3,
            modifier,
            number0,
            number1,
            number2,
            composer as Composer,
            changed as Int
        )
    }
}
