/*
 * Keeps content details, an Episode, four integers, two actions, a flag and a Modifier, and
 * forwards them with the Composer and changed value to episodicPlayerControlsLambda14, returning
 * its result as Any.
 */
package com.brivetor.android.presentation.screens.player.components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.brivetor.android.domain.model.ContentDetails
import com.brivetor.android.domain.model.Episode

class EpisodicPlayerControlsLambda14(
    val details: ContentDetails,
    val episode: Episode,
    val number0: Int,
    val number1: Int,
    val action0: () -> Unit,
    val action1: () -> Unit,
    val flag0: Boolean,
    val modifier: Modifier,
    val number2: Int,
    val number3: Int
) : Function2<Any, Any, Any> {
    override fun invoke(composer: Any, changed: Any): Any {
        // number0 through number3 are all Int, so this positional call only works if they keep the
        // same order as the target's parameter list.
        return episodicPlayerControlsLambda14(
            details,
            episode,
            number0,
            number1,
            action0,
            action1,
            flag0,
            modifier,
            number2,
            number3,
            composer as Composer,
            changed as Int
        )
    }
}
