/*
 * Holds content details, two Long values, a string, an AudioTrack, a SubtitleOption, two List<Any>
 * values, eight actions, five callbacks, five flags, a Modifier and four integers, and forwards
 * all of them to vodPlayerControlsLambda14 when invoked.
 */
package com.brivetor.android.presentation.screens.player.components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.brivetor.android.domain.model.AudioTrack
import com.brivetor.android.domain.model.ContentDetails
import com.brivetor.android.domain.model.SubtitleOption

/**
 * The fields are vals set once at construction, so an instance forwards the same captured values
 * on every invoke; only the Composer and changed value vary between calls.
 */
class VODPlayerControlsLambda14(
    val details: ContentDetails,
    val flag0: Boolean,
    val long0: Long,
    val long1: Long,
    val action0: () -> Unit,
    val callback0: (Any?) -> Unit,
    val action1: () -> Unit,
    val action2: () -> Unit,
    val action3: () -> Unit,
    val text: String,
    val callback1: (Any?) -> Unit,
    val callback2: (Any?) -> Unit,
    val flag1: Boolean,
    val list0: List<Any>,
    val track: AudioTrack,
    val action4: () -> Unit,
    val callback3: (Any?) -> Unit,
    val action5: () -> Unit,
    val list1: List<Any>,
    val option: SubtitleOption,
    val callback4: (Any?) -> Unit,
    val action6: () -> Unit,
    val flag2: Boolean,
    val flag3: Boolean,
    val flag4: Boolean,
    val action7: () -> Unit,
    val modifier: Modifier,
    val number0: Int,
    val number1: Int,
    val number2: Int,
    val number3: Int
) : Function2<Any, Any, Any> {
    override fun invoke(composer: Any, changed: Any): Any {
        // Thirty-one stored values and the two cast parameters are passed in order; long0 and
        // long1, and the many actions and callbacks, share types, so the compiler cannot catch a
        // swapped position.
        return vodPlayerControlsLambda14(
            details,
            flag0,
            long0,
            long1,
            action0,
            callback0,
            action1,
            action2,
            action3,
            text,
            callback1,
            callback2,
            flag1,
            list0,
            track,
            action4,
            callback3,
            action5,
            list1,
            option,
            callback4,
            action6,
            flag2,
            flag3,
            flag4,
            action7,
            modifier,
            number0,
            number1,
            number2,
            number3,
            composer as Composer,
            changed as Int
        )
    }
}
