/*
 * Holds three flags, five no-argument actions, a Modifier and two integers, and hands them
 * unchanged, along with the Composer and changed value given to invoke, to
 * episodicPlayerControlsLambda10.
 */
package com.brivetor.android.presentation.screens.player.components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class EpisodicPlayerControlsLambda10(
    val flag0: Boolean,
    val flag1: Boolean,
    val flag2: Boolean,
    val action0: () -> Unit,
    val action1: () -> Unit,
    val action2: () -> Unit,
    val action3: () -> Unit,
    val action4: () -> Unit,
    val modifier: Modifier,
    val number0: Int,
    val number1: Int
) : Function2<Any, Any, Any> {
    override fun invoke(composer: Any, changed: Any): Any {
        // The five actions share one type, so swapping their order here or in the constructor
        // still compiles but passes the wrong callback.
        return episodicPlayerControlsLambda10(
            flag0,
            flag1,
            flag2,
            action0,
            action1,
            action2,
            action3,
            action4,
            modifier,
            number0,
            number1,
            composer as Composer,
            changed as Int
        )
    }
}
