/*
 * Stores a string, four actions, three flags, a Modifier and two integers, and forwards them to
 * vodPlayerControlsLambda5 when invoked.
 */
package com.brivetor.android.presentation.screens.player.components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class VODPlayerControlsLambda5(
    val text: String,
    val action0: () -> Unit,
    val action1: () -> Unit,
    val flag0: Boolean,
    val action2: () -> Unit,
    val flag1: Boolean,
    val action3: () -> Unit,
    val flag2: Boolean,
    val modifier: Modifier,
    val number0: Int,
    val number1: Int
) : Function2<Any, Any, Any> {
    override fun invoke(composer: Any, changed: Any): Any {
        // Actions and flags alternate as action0, action1, flag0, action2, flag1, action3, flag2,
        // and this order has to stay in step with the target's parameters.
        return vodPlayerControlsLambda5(
            text,
            action0,
            action1,
            flag0,
            action2,
            flag1,
            action3,
            flag2,
            modifier,
            number0,
            number1,
            composer as Composer,
            changed as Int
        )
    }
}
