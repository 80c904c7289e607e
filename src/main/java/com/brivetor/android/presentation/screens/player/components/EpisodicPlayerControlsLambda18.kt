/*
 * Stores content details, a string, two Long durations, actions, Any?-taking callbacks, flags, a
 * Modifier and three integers, and forwards them with the Composer and changed value to
 * episodicPlayerControlsLambda18.
 */
package com.brivetor.android.presentation.screens.player.components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.brivetor.android.domain.model.ContentDetails

/**
 * The constructor matches EpisodicPlayerControlsLambda11 field for field, and only the target
 * function differs, so a change to one parameter list has to be made in both places.
 */
class EpisodicPlayerControlsLambda18(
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
    override fun invoke(composer: Any, changed: Any): Any {
        // Arguments go in declaration order; the paired Longs and the same-typed callbacks compile
        // even if swapped, so keep this list aligned with the constructor.
        return episodicPlayerControlsLambda18(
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
