/*
 * Captures content details, a string, one flag, a Modifier and two integers, and forwards them
 * with the Composer and changed value to vodPlayerControlsLambda26, returning its result as Any.
 */
package com.brivetor.android.presentation.screens.player.components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.brivetor.android.domain.model.ContentDetails

class VODPlayerControlsLambda26(
    val details: ContentDetails,
    val text: String,
    val flag0: Boolean,
    val modifier: Modifier,
    val number0: Int,
    val number1: Int
) : Function2<Any, Any, Any> {
    /**
     * A first argument that is not a Composer, or a second that is not an Int, throws at the cast.
     */
    override fun invoke(composer: Any, changed: Any): Any {
        return vodPlayerControlsLambda26(
            details,
            text,
            flag0,
            modifier,
            number0,
            number1,
            composer as Composer,
            changed as Int
        )
    }
}
