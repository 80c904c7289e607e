/*
 * Captures an ImageVector, a string, two flags, one action, a Float, a Modifier and two integers,
 * and forwards them to episodicPlayerControlsLambda21 when invoked.
 */
package com.brivetor.android.presentation.screens.player.components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

class EpisodicPlayerControlsLambda21(
    val vector: ImageVector,
    val text: String,
    val flag0: Boolean,
    val action0: () -> Unit,
    val value: Float,
    val flag1: Boolean,
    val modifier: Modifier,
    val number0: Int,
    val number1: Int
) : Function2<Any, Any, Any> {
    /**
     * The casts narrow the Any-typed Function2 parameters; anything other than a Composer and an
     * Int fails here.
     */
    override fun invoke(composer: Any, changed: Any): Any {
        return episodicPlayerControlsLambda21(
            vector,
            text,
            flag0,
            action0,
            value,
            flag1,
            modifier,
            number0,
            number1,
            composer as Composer,
            changed as Int
        )
    }
}
