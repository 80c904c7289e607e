/*
 * Holds five actions, five flags, a Modifier and three integers, and replays them into
 * liveTVPlayerControlsLambda0 together with the Composer and changed value passed to invoke.
 */
package com.brivetor.android.presentation.screens.player.components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class LiveTVPlayerControlsLambda0(
    val flag0: Boolean,
    val action0: () -> Unit,
    val action1: () -> Unit,
    val action2: () -> Unit,
    val action3: () -> Unit,
    val action4: () -> Unit,
    val flag1: Boolean,
    val flag2: Boolean,
    val flag3: Boolean,
    val flag4: Boolean,
    val modifier: Modifier,
    val number0: Int,
    val number1: Int,
    val number2: Int
) : Function2<Any, Any, Any> {
    override fun invoke(composer: Any, changed: Any): Any {
        // flag0 comes first, then the five actions, then flag1 to flag4; because the flags share a
        // type and the actions share a type, the order written here is what ties each one to its
        // parameter.
        return liveTVPlayerControlsLambda0(
            flag0,
            action0,
            action1,
            action2,
            action3,
            action4,
            flag1,
            flag2,
            flag3,
            flag4,
            modifier,
            number0,
            number1,
            number2,
            composer as Composer,
            changed as Int
        )
    }
}
